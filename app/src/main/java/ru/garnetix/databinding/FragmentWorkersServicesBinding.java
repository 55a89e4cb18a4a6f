/*
 * Connects the fragment_workers_services layout to typed fields: a hint TextView and a
 * RecyclerView under a LinearLayout root. inflate builds the tree unattached, optionally adds it
 * to a parent, and calls bind. bind finds both children by id and throws a NullPointerException
 * naming the first one that is missing.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWorkersServicesBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dropHint;

  @NonNull
  public final RecyclerView workersList;

  private FragmentWorkersServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dropHint, @NonNull RecyclerView workersList) {
    this.rootView = rootView;
    this.dropHint = dropHint;
    this.workersList = workersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkersServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters. With attachToParent true, parent must also be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_workers_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersServicesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. If drop_hint
    // is absent, workers_list is never searched.
    missingId: {
      id = R.id.drop_hint;
      TextView dropHint = ViewBindings.findChildViewById(rootView, id);
      if (dropHint == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.workers_list;
      RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);
      if (workersList == null) {
        break missingId;
      }

      // Runs only after both children were found, which is what keeps the fields non-null.
      return new FragmentWorkersServicesBinding((LinearLayout) rootView, dropHint, workersList);
    }
    // getResourceName converts the failing id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
