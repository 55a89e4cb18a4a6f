/*
 * Binds the time-choice layout, a RelativeLayout holding one RecyclerView of available workers.
 * inflate builds the tree from fragment_choose_time and passes its root to bind. bind requires
 * that single child and throws, naming its id, if it is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChooseTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableWorkersList;

  private FragmentChooseTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableWorkersList) {
    this.rootView = rootView;
    this.availableWorkersList = availableWorkersList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; the view is added to it below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimeBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // With a single required view, id can only hold available_workers_list's id when the block is
    // left by the break.
    missingId: {
      id = R.id.available_workers_list;
      RecyclerView availableWorkersList = ViewBindings.findChildViewById(rootView, id);
      if (availableWorkersList == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown.
      return new FragmentChooseTimeBinding((RelativeLayout) rootView, availableWorkersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null list, so availableWorkersList is always
    // set on any returned object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
