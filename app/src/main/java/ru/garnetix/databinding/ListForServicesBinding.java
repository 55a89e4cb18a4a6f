/*
 * Binds list_for_services: a RelativeLayout root containing the RecyclerView actionListContent.
 * inflate builds the tree and hands it to bind. bind finds the RecyclerView by id and returns the
 * holder, or throws an exception naming the missing id.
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

public final class ListForServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView actionListContent;

  private ListForServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView actionListContent) {
    this.rootView = rootView;
    this.actionListContent = actionListContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; when attachToParent is true the root is added to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.list_for_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForServicesBinding bind(@NonNull View rootView) {
    // The id of the failed lookup survives the labeled block and feeds the error message.
    int id;
    missingId: {
      id = R.id.action_list_content;
      // findChildViewById searches the children of rootView; a null result means the id is absent
      // from the tree and triggers the break.
      RecyclerView actionListContent = ViewBindings.findChildViewById(rootView, id);
      if (actionListContent == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListForServicesBinding((RelativeLayout) rootView, actionListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
