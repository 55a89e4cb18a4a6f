/*
 * Binds list_item_multi_one_time, whose LinearLayout root contains one RecyclerView kept as
 * entryList. inflate builds the layout and passes its root to bind. bind finds that RecyclerView
 * or throws a NullPointerException naming its id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemMultiOneTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is stored. This class sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView entryList;

  private ListItemMultiOneTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView entryList) {
    this.rootView = rootView;
    this.entryList = entryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiOneTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent, if given, only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.list_item_multi_one_time, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiOneTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout comes from ru.garnetix.R, but this id comes from the net.garnetix.romanovna R
      // class. The view is found only when this value matches the id written in the layout.
      id = net.garnetix.romanovna.R.id.entry_list;
      RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);
      if (entryList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ListItemMultiOneTimeBinding((LinearLayout) rootView, entryList);
    }
    // Reached only through the break above, so id is the entry_list value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
