/*
 * Binds list_item_action_service: a RelativeLayout root with eleven children: two plain Views
 * (crossLine, grayCardView), a LinearLayout discountInfo, an inner RelativeLayout oldCostArea, two
 * ImageViews and five TextViews. bind fetches them one by one in constructor order, keeping the
 * current id in a variable declared outside the labeled block. The first null lookup breaks out,
 * and the exception names that id. When every lookup succeeds, all eleven views and the root go to
 * the private constructor, which only stores them.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemActionServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget with the cross_line id satisfies the lookup; no narrower
   * cast can fail for it.
   */
  @NonNull
  public final View crossLine;

  @NonNull
  public final LinearLayout discountInfo;

  @NonNull
  public final TextView discountText;

  /**
   * Like crossLine, declared as View, so the lookup accepts whatever widget carries
   * gray_card_view.
   */
  @NonNull
  public final View grayCardView;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView tvName;

  /**
   * Private so instances come only from bind, which passes non-null views after every lookup has
   * succeeded.
   */
  private ListItemActionServiceBinding(@NonNull RelativeLayout rootView, @NonNull View crossLine,
      @NonNull LinearLayout discountInfo, @NonNull TextView discountText,
      @NonNull View grayCardView, @NonNull ImageView ivAddIcon, @NonNull ImageView ivCheckbox,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull TextView serviceCost, @NonNull TextView serviceTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.discountInfo = discountInfo;
    this.discountText = discountText;
    this.grayCardView = grayCardView;
    this.ivAddIcon = ivAddIcon;
    this.ivCheckbox = ivCheckbox;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActionServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActionServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a true attachToParent then adds the root to parent, which must not
    // be null.
    View root = inflater.inflate(R.layout.list_item_action_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActionServiceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies exactly which child was
    // missing.
    int id;
    missingId: {
      // Most ids here are read from net.garnetix.romanovna.R, while discount_info and gray_card_view
      // come from ru.garnetix.R. A lookup returns null unless the constant matches the id in the
      // inflated layout.
      id = net.garnetix.romanovna.R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      // discountInfo must be a LinearLayout; a view of another type under this id throws
      // ClassCastException at the assignment rather than breaking out.
      id = R.id.discount_info;
      LinearLayout discountInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountInfo == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.gray_card_view;
      View grayCardView = ViewBindings.findChildViewById(rootView, id);
      if (grayCardView == null) {
        break missingId;
      }

      // The two ImageView lookups come next; each null result ends the search at that id.
      id = net.garnetix.romanovna.R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      // old_cost and old_cost_area are fetched in turn; example: if old_cost exists but
      // old_cost_area does not, the exception names old_cost_area.
      id = net.garnetix.romanovna.R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.old_cost_area;
      RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all eleven children were
      // found.
      id = net.garnetix.romanovna.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast expects a RelativeLayout; another root type throws ClassCastException.
      return new ListItemActionServiceBinding((RelativeLayout) rootView, crossLine, discountInfo,
          discountText, grayCardView, ivAddIcon, ivCheckbox, oldCost, oldCostArea, serviceCost,
          serviceTime, tvName);
    }
    // Reached only through a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
