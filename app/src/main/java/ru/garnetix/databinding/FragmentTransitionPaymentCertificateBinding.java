/*
 * Binds the 23 child views of the fragment_transition_payment_certificate layout to public final
 * fields. Among them are a pay button, two card views, four guidelines, two images, a list-item
 * block and a set of price, count and warning text views. The inflate overloads create the tree
 * and call bind. bind resolves every id in a fixed sequence, returns a fully populated binding
 * only when all are present, and otherwise throws naming the first missing id. Callers use the
 * fields after binding; the class keeps no state besides the references set once in the
 * constructor.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentTransitionPaymentCertificateBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout, so callers get the root without
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CardView cvCertificate;

  /**
   * A ConstraintLayout found by id beneath the root and held in its own field, separate from the
   * root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout cvLayout;

  @NonNull
  public final CardView cvWarning;

  /**
   * guidelineEnd and guidelineStart are looked up separately from guidelineEndMain and
   * guidelineStartMain, so the layout must contain all four ids for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndMain;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartMain;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final ImageView ivListItem;

  @NonNull
  public final RelativeLayout layoutListItem;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup; callers need a
   * cast for anything beyond View methods.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView titleListItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDescriptionPayment;

  @NonNull
  public final TextView tvListItemDuration;

  @NonNull
  public final TextView tvListItemPrice;

  @NonNull
  public final TextView tvListItemUsedFor;

  @NonNull
  public final TextView tvPriceCount;

  @NonNull
  public final TextView tvPriceFinal;

  @NonNull
  public final TextView tvPriceMain;

  @NonNull
  public final TextView tvTitlePayment;

  @NonNull
  public final TextView tvWarning;

  /**
   * The 24 arguments are positional and most share the TextView type, so a reordering here or in
   * bind would silently attach views to the wrong fields without a compile error.
   */
  private FragmentTransitionPaymentCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPay, @NonNull CardView cvCertificate, @NonNull ConstraintLayout cvLayout,
      @NonNull CardView cvWarning, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndMain, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineStartMain, @NonNull ImageView ivDark,
      @NonNull ImageView ivListItem, @NonNull RelativeLayout layoutListItem,
      @NonNull View spaceView, @NonNull TextView titleListItem, @NonNull TextView tvCount,
      @NonNull TextView tvDescriptionPayment, @NonNull TextView tvListItemDuration,
      @NonNull TextView tvListItemPrice, @NonNull TextView tvListItemUsedFor,
      @NonNull TextView tvPriceCount, @NonNull TextView tvPriceFinal,
      @NonNull TextView tvPriceMain, @NonNull TextView tvTitlePayment,
      @NonNull TextView tvWarning) {
    // Each assignment copies a reference only; the views remain owned by the tree under rootView.
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cvCertificate = cvCertificate;
    this.cvLayout = cvLayout;
    this.cvWarning = cvWarning;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndMain = guidelineEndMain;
    this.guidelineStart = guidelineStart;
    this.guidelineStartMain = guidelineStartMain;
    this.ivDark = ivDark;
    this.ivListItem = ivListItem;
    this.layoutListItem = layoutListItem;
    this.spaceView = spaceView;
    this.titleListItem = titleListItem;
    this.tvCount = tvCount;
    this.tvDescriptionPayment = tvDescriptionPayment;
    this.tvListItemDuration = tvListItemDuration;
    this.tvListItemPrice = tvListItemPrice;
    this.tvListItemUsedFor = tvListItemUsedFor;
    this.tvPriceCount = tvPriceCount;
    this.tvPriceFinal = tvPriceFinal;
    this.tvPriceMain = tvPriceMain;
    this.tvTitlePayment = tvTitlePayment;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attaching, leaving the caller to place
   * the returned root.
   */
  @NonNull
  public static FragmentTransitionPaymentCertificateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransitionPaymentCertificateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_transition_payment_certificate, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransitionPaymentCertificateBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; after a break it identifies the view that failed.
    int id;
    // With 23 lookups, the labeled break keeps each failure to a single line while sending all
    // failures to one error path.
    missingId: {
      // Lookups run in this order, so if several views are missing only the earliest one in the
      // sequence is reported.
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cv_certificate;
      CardView cvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (cvCertificate == null) {
        break missingId;
      }

      // Only this child lookup needs a ConstraintLayout; a view of another class under this id
      // would make the assignment throw ClassCastException.
      id = R.id.cv_layout;
      ConstraintLayout cvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvLayout == null) {
        break missingId;
      }

      id = R.id.cv_warning;
      CardView cvWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvWarning == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineEndMain;
      Guideline guidelineEndMain = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndMain == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineStartMain;
      Guideline guidelineStartMain = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartMain == null) {
        break missingId;
      }

      id = R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.iv_list_item;
      ImageView ivListItem = ViewBindings.findChildViewById(rootView, id);
      if (ivListItem == null) {
        break missingId;
      }

      id = R.id.layout_list_item;
      RelativeLayout layoutListItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutListItem == null) {
        break missingId;
      }

      id = R.id.space_view;
      // Any view class passes here because the expected type is View.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.title_list_item;
      TextView titleListItem = ViewBindings.findChildViewById(rootView, id);
      if (titleListItem == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_description_payment;
      TextView tvDescriptionPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionPayment == null) {
        break missingId;
      }

      id = R.id.tv_list_item_duration;
      TextView tvListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemDuration == null) {
        break missingId;
      }

      id = R.id.tv_list_item_price;
      TextView tvListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_list_item_used_for;
      TextView tvListItemUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemUsedFor == null) {
        break missingId;
      }

      id = R.id.tv_price_count;
      TextView tvPriceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCount == null) {
        break missingId;
      }

      id = R.id.tv_price_final;
      TextView tvPriceFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFinal == null) {
        break missingId;
      }

      id = R.id.tv_price_main;
      TextView tvPriceMain = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMain == null) {
        break missingId;
      }

      id = R.id.tv_title_payment;
      TextView tvTitlePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePayment == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentTransitionPaymentCertificateBinding((ConstraintLayout) rootView, btnPay,
          cvCertificate, cvLayout, cvWarning, guidelineEnd, guidelineEndMain, guidelineStart,
          guidelineStartMain, ivDark, ivListItem, layoutListItem, spaceView, titleListItem,
          tvCount, tvDescriptionPayment, tvListItemDuration, tvListItemPrice, tvListItemUsedFor,
          tvPriceCount, tvPriceFinal, tvPriceMain, tvTitlePayment, tvWarning);
    }
    // Example: if tv_warning, the last lookup, is the only absent view, every earlier step passes,
    // id equals R.id.tv_warning, and the message ends with a name of the form
    // package:id/tv_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
