/*
 * Binds list_item_add_new_entry, whose RelativeLayout root is also exposed as timeHeader, so
 * getRoot and timeHeader return the same object and bind does no child lookups.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.R;

public final class ListItemAddNewEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout timeHeader;

  private ListItemAddNewEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout timeHeader) {
    this.rootView = rootView;
    this.timeHeader = timeHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddNewEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddNewEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the root is added to parent, which then must not
    // be null.
    View root = inflater.inflate(R.layout.list_item_add_new_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddNewEntryBinding bind(@NonNull View rootView) {
    // Because a null cast succeeds, this check stops a null root from producing a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // timeHeader aliases the root; a root that is not a RelativeLayout throws ClassCastException.
    RelativeLayout timeHeader = (RelativeLayout) rootView;

    return new ListItemAddNewEntryBinding((RelativeLayout) rootView, timeHeader);
  }
}
