/*
 * Binds a dashboard category card with a CardView root. The card holds an image layer, a
 * background of type RoundedImageView and a name label. inflate builds the card from its layout
 * and hands the root to bind. bind resolves the three children by ID in order and either returns
 * the binding or throws NullPointerException naming the first missing one.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.RoundedImageView;

public final class ListItemDashboardCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * An ImageView reference only; this class sets no image or tint on it.
   */
  @NonNull
  public final ImageView blackLayer;

  @NonNull
  public final RoundedImageView ivBackground;

  @NonNull
  public final TextView name;

  private ListItemDashboardCategoryBinding(@NonNull CardView rootView,
      @NonNull ImageView blackLayer, @NonNull RoundedImageView ivBackground,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.blackLayer = blackLayer;
    this.ivBackground = ivBackground;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true the code below adds
    // the root, and parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_dashboard_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order black_layer, ivBackground, name. If only ivBackground is absent, id
      // is left at that ID and name is never searched.
      id = R.id.black_layer;
      ImageView blackLayer = ViewBindings.findChildViewById(rootView, id);
      if (blackLayer == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivBackground;
      // The lookup returns the type of the field it is assigned to, so a view with this ID must be
      // a RoundedImageView or the assignment fails.
      RoundedImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Runs only when all three lookups succeed, and it requires the root to be a CardView.
      return new ListItemDashboardCategoryBinding((CardView) rootView, blackLayer, ivBackground,
          name);
    }
    // The resource name of the ID that was not found becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
