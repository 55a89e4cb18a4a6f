/*
 * Binds list_item_category_filter: a RelativeLayout root with a CardView cvCategory and a TextView
 * tvCategory. bind fetches cvCategory and then tvCategory, stopping at the first one absent.
 * inflate builds the tree and delegates to bind. Both child ids come from the same R class, which
 * differs from the one used to pick the layout.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvCategory;

  @NonNull
  public final TextView tvCategory;

  private ListItemCategoryFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvCategory, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.cvCategory = cvCategory;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; with attachToParent true it is added to parent,
    // which must be non-null.
    View root = inflater.inflate(R.layout.list_item_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryFilterBinding bind(@NonNull View rootView) {
    // Holds the id being tried; after a break it still names the child that was not found.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.cvCategory;
      // If the view under this id is not a CardView, the assignment throws ClassCastException
      // instead of taking the missing-id path.
      CardView cvCategory = ViewBindings.findChildViewById(rootView, id);
      if (cvCategory == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvCategory;
      // Example: if cvCategory is found but tvCategory is not, the break leaves id at tvCategory
      // and the exception names that resource.
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The holder is built only after both lookups succeed, and the root cast requires a
      // RelativeLayout.
      return new ListItemCategoryFilterBinding((RelativeLayout) rootView, cvCategory, tvCategory);
    }
    // Reached only through a break; getResourceName supplies the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
