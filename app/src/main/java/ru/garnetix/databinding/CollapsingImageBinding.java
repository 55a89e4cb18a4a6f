/*
 * Exposes the views of the collapsing_image layout as typed fields of a RelativeLayout-rooted
 * binding. The inflate methods create the tree and pass it to bind. bind looks up eight child
 * views in a fixed order and reuses the root as containerCollapsing. It returns a binding only
 * when all eight are found; otherwise it throws, naming the first id it could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class CollapsingImageBinding implements ViewBinding {
  /**
   * Same instance as containerCollapsing; bind stores the one root view in both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout containerCollapsing;

  @NonNull
  public final EditText etCatalogSearch;

  @NonNull
  public final ImageView menuMapCatalog;

  @NonNull
  public final CardView nameArea;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final TextView titleDashboard;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final RelativeLayout viewDashboardContent;

  private CollapsingImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout containerCollapsing,
      @NonNull EditText etCatalogSearch, @NonNull ImageView menuMapCatalog,
      @NonNull CardView nameArea, @NonNull RelativeLayout rlCity, @NonNull TextView titleDashboard,
      @NonNull TextView tvCity, @NonNull RelativeLayout viewDashboardContent) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.containerCollapsing = containerCollapsing;
    this.etCatalogSearch = etCatalogSearch;
    this.menuMapCatalog = menuMapCatalog;
    this.nameArea = nameArea;
    this.rlCity = rlCity;
    this.titleDashboard = titleDashboard;
    this.tvCity = tvCity;
    this.viewDashboardContent = viewDashboardContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; attaching is done separately below
    // so that bind receives the layout's root.
    View root = inflater.inflate(R.layout.collapsing_image, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The first null result ends the block, so a later missing view goes unreported. For example,
    // with nameArea and tvCity both absent, the message names only nameArea.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // containerCollapsing is the root view, not a child, so it needs no lookup and cannot be
      // missing. A root that is not a RelativeLayout fails here with ClassCastException, after
      // backgroundImage was already found.
      RelativeLayout containerCollapsing = (RelativeLayout) rootView;

      id = net.garnetix.romanovna.R.id.etCatalogSearch;
      EditText etCatalogSearch = ViewBindings.findChildViewById(rootView, id);
      if (etCatalogSearch == null) {
        break missingId;
      }

      id = R.id.menuMapCatalog;
      ImageView menuMapCatalog = ViewBindings.findChildViewById(rootView, id);
      if (menuMapCatalog == null) {
        break missingId;
      }

      id = R.id.name_area;
      CardView nameArea = ViewBindings.findChildViewById(rootView, id);
      if (nameArea == null) {
        break missingId;
      }

      id = R.id.rlCity;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.titleDashboard;
      TextView titleDashboard = ViewBindings.findChildViewById(rootView, id);
      if (titleDashboard == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.viewDashboardContent;
      RelativeLayout viewDashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardContent == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded, so every argument is non-null.
      return new CollapsingImageBinding((RelativeLayout) rootView, backgroundImage,
          containerCollapsing, etCatalogSearch, menuMapCatalog, nameArea, rlCity, titleDashboard,
          tvCity, viewDashboardContent);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
