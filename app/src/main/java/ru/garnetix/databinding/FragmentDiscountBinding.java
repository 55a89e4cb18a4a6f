/*
 * Gives callers typed access to the views of the fragment_discount layout through twenty-one final
 * fields plus the root. inflate creates the tree and forwards it to bind. bind looks up every
 * child in a fixed order and either builds the object through the private constructor or throws
 * for the first child it cannot find. Callers that already hold an inflated tree, such as a
 * fragment view or a recycled item, can call bind directly and skip inflation.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.R;

public final class FragmentDiscountBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to RelativeLayout, and getRoot returns it with that type so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout company;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final RelativeLayout companyButton;

  @NonNull
  public final ImageView companyIcon;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout counters;

  @NonNull
  public final RelativeLayout descriptionButton;

  @NonNull
  public final RelativeLayout discountLayout;

  /**
   * Uses the androidx.viewpager ViewPager class, so the layout element must be that class or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ViewPager discountPager;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView ivWs;

  @NonNull
  public final ImageView ivWw;

  @NonNull
  public final TextView name;

  /**
   * Held as a RecyclerView rather than a plain View, so callers can set an adapter and layout
   * manager on it directly.
   */
  @NonNull
  public final RecyclerView pagerDots;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final RelativeLayout servicesButton;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView viewedCount;

  /**
   * Private, so every instance comes from bind with all twenty-one children already checked for
   * null.
   */
  private FragmentDiscountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout company, @NonNull TextView companyAddress,
      @NonNull RelativeLayout companyButton, @NonNull ImageView companyIcon,
      @NonNull TextView companyName, @NonNull LinearLayout counters,
      @NonNull RelativeLayout descriptionButton, @NonNull RelativeLayout discountLayout,
      @NonNull ViewPager discountPager, @NonNull TextView discountValue, @NonNull TextView endDate,
      @NonNull ImageView ivWs, @NonNull ImageView ivWw, @NonNull TextView name,
      @NonNull RecyclerView pagerDots, @NonNull TextView recordButton,
      @NonNull RelativeLayout servicesButton, @NonNull TextView titleDescription,
      @NonNull TextView tvDescription, @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.company = company;
    this.companyAddress = companyAddress;
    this.companyButton = companyButton;
    this.companyIcon = companyIcon;
    this.companyName = companyName;
    this.counters = counters;
    this.descriptionButton = descriptionButton;
    this.discountLayout = discountLayout;
    this.discountPager = discountPager;
    this.discountValue = discountValue;
    this.endDate = endDate;
    this.ivWs = ivWs;
    this.ivWw = ivWw;
    this.name = name;
    this.pagerDots = pagerDots;
    this.recordButton = recordButton;
    this.servicesButton = servicesButton;
    this.titleDescription = titleDescription;
    this.tvDescription = tvDescription;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params and the caller
    // places it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent supply layout params for root. The
    // explicit addView below then attaches it, and root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a tree with a missing child is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each break leaves the block with id still set to the lookup that failed, which is how the
    // error path knows which view to name. Because the order is fixed, a layout missing both arrow
    // and viewed_count reports arrow.
    missingId: {
      id = R.id.arrow;
      // findChildViewById is generic, so the type check happens at this typed assignment. A view
      // of the wrong class under this ID throws ClassCastException rather than reaching the null
      // check.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.company;
      LinearLayout company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_address;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_button;
      RelativeLayout companyButton = ViewBindings.findChildViewById(rootView, id);
      if (companyButton == null) {
        break missingId;
      }

      id = R.id.company_icon;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.counters;
      LinearLayout counters = ViewBindings.findChildViewById(rootView, id);
      if (counters == null) {
        break missingId;
      }

      id = R.id.description_button;
      RelativeLayout descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_pager;
      ViewPager discountPager = ViewBindings.findChildViewById(rootView, id);
      if (discountPager == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.iv_ws;
      ImageView ivWs = ViewBindings.findChildViewById(rootView, id);
      if (ivWs == null) {
        break missingId;
      }

      id = R.id.iv_ww;
      ImageView ivWw = ViewBindings.findChildViewById(rootView, id);
      if (ivWw == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pager_dots;
      RecyclerView pagerDots = ViewBindings.findChildViewById(rootView, id);
      if (pagerDots == null) {
        break missingId;
      }

      id = R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.services_button;
      RelativeLayout servicesButton = ViewBindings.findChildViewById(rootView, id);
      if (servicesButton == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike its snake-case neighbours, and the field name
      // matches it directly.
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentDiscountBinding((RelativeLayout) rootView, arrow, company, companyAddress,
          companyButton, companyIcon, companyName, counters, descriptionButton, discountLayout,
          discountPager, discountValue, endDate, ivWs, ivWw, name, pagerDots, recordButton,
          servicesButton, titleDescription, tvDescription, viewedCount);
    }
    // Turns the failing integer ID into its package:type/entry name, for example one ending in
    // id/pager_dots, so the message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
