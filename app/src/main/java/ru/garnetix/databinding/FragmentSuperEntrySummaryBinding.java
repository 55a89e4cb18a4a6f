/*
 * Gives typed access to the views of the fragment_super_entry_summary layout: an address text, a
 * company name, a logo inside a card, a RecyclerView, and two text views used as buttons inside a
 * FrameLayout. inflate creates the tree and hands its root to bind. bind resolves the eight ids in
 * a fixed order and stops at the first one it cannot find. Callers therefore get either a binding
 * with every reference present or a NullPointerException naming the missing id. Nothing is cached
 * between calls, so each bind performs a fresh set of lookups.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentSuperEntrySummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; the other fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beautyShopAddress;

  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CardView logoArea;

  @NonNull
  public final RecyclerView multiEntryList;

  @NonNull
  public final TextView paymentButton;

  @NonNull
  public final TextView recordButton;

  private FragmentSuperEntrySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView beautyShopAddress, @NonNull FrameLayout buttons,
      @NonNull TextView companyName, @NonNull ImageView logo, @NonNull CardView logoArea,
      @NonNull RecyclerView multiEntryList, @NonNull TextView paymentButton,
      @NonNull TextView recordButton) {
    this.rootView = rootView;
    this.beautyShopAddress = beautyShopAddress;
    this.buttons = buttons;
    this.companyName = companyName;
    this.logo = logo;
    this.logoArea = logoArea;
    this.multiEntryList = multiEntryList;
    this.paymentButton = paymentButton;
    this.recordButton = recordButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the result is detached and its root has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attaching is requested, so the value passed to
    // bind is always the layout's root view and not the container.
    View root = inflater.inflate(R.layout.fragment_super_entry_summary, parent, false);
    if (attachToParent) {
      // Relies on the caller supplying a non-null parent whenever attachToParent is true;
      // otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a break occurs it names exactly the view that was not
    // found.
    int id;
    // The order of the lookups below decides which id is reported when several are missing: the
    // earliest in this sequence wins.
    missingId: {
      id = R.id.beauty_shop_address;
      TextView beautyShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (beautyShopAddress == null) {
        break missingId;
      }

      id = R.id.buttons;
      // Typed as FrameLayout, the container that holds the two text-view buttons declared further
      // down.
      FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      CardView logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.multi_entry_list;
      RecyclerView multiEntryList = ViewBindings.findChildViewById(rootView, id);
      if (multiEntryList == null) {
        break missingId;
      }

      id = R.id.payment_button;
      TextView paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type makes bind
      // throw ClassCastException instead of the missing-view error.
      return new FragmentSuperEntrySummaryBinding((RelativeLayout) rootView, beautyShopAddress,
          buttons, companyName, logo, logoArea, multiEntryList, paymentButton, recordButton);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name; for an id
    // unknown to these resources it throws Resources.NotFoundException before the intended message
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
