/*
 * Binds list_item_premium, whose LinearLayoutCompat root holds one RecyclerView kept as rvPremium.
 * inflate builds the layout and calls bind. bind finds the RecyclerView or throws a
 * NullPointerException naming its id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Only the reference is stored. This class sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvPremium;

  private ListItemPremiumBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvPremium) {
    this.rootView = rootView;
    this.rvPremium = rvPremium;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent only gives the root layout parameters, and
    // attachToParent triggers addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from ru.garnetix.R, the same R class as the layout.
      id = R.id.rvPremium;
      RecyclerView rvPremium = ViewBindings.findChildViewById(rootView, id);
      if (rvPremium == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ListItemPremiumBinding((LinearLayoutCompat) rootView, rvPremium);
    }
    // Only reachable after the single lookup fails, so the message always names rvPremium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
