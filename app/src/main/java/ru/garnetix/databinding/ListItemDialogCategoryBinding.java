/*
 * Binds the dialog category list item, whose only child of interest is the category text. inflate
 * builds the layout and calls bind, which finds that child and wraps it together with the root.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDialogCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView category;

  private ListItemDialogCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView category) {
    this.rootView = rootView;
    this.category = category;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item's own root for bind.
    View root = inflater.inflate(R.layout.list_item_dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDialogCategoryBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the failure path names the category id
    // directly.
    TextView category = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.category);
    if (category == null) {
      String missingId = rootView.getResources().getResourceName(net.garnetix.romanovna.R.id.category);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after the
    // category lookup has succeeded.
    return new ListItemDialogCategoryBinding((RelativeLayout) rootView, category);
  }
}
