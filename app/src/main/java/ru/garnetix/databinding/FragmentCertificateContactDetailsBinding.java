/*
 * Wraps one certificate contact-details layout whose root is a ConstraintLayout, exposing twenty
 * child views as final fields. inflate never lets the inflater attach, adds the root to the parent
 * itself if asked, and hands the tree to bind. bind looks up each required child by id in a fixed
 * order. It either builds the holder or throws a NullPointerException naming the first id it could
 * not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentCertificateContactDetailsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot and not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bttnContinue;

  @NonNull
  public final CardView cardCertificate;

  @NonNull
  public final CardView cvInbox;

  @NonNull
  public final ConstraintLayout cvLayout;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndMain;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartMain;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ImageView ivCertificateBackground;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final TextView tvDescriptionCertificateContact;

  @NonNull
  public final EditText tvInputInbox;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecepient;

  @NonNull
  public final TextView tvTimePeriod;

  @NonNull
  public final TextView tvTitleTemplate;

  @NonNull
  public final TextView tvTitleUsedFor;

  @NonNull
  public final TextView tvUseLink;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentCertificateContactDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bttnContinue, @NonNull CardView cardCertificate, @NonNull CardView cvInbox,
      @NonNull ConstraintLayout cvLayout, @NonNull TextView discountValue,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndMain,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartMain,
      @NonNull ConstraintLayout innerLayout, @NonNull ImageView ivCertificateBackground,
      @NonNull ImageView ivDark, @NonNull TextView tvDescriptionCertificateContact,
      @NonNull EditText tvInputInbox, @NonNull TextView tvPrice, @NonNull TextView tvRecepient,
      @NonNull TextView tvTimePeriod, @NonNull TextView tvTitleTemplate,
      @NonNull TextView tvTitleUsedFor, @NonNull TextView tvUseLink) {
    this.rootView = rootView;
    this.bttnContinue = bttnContinue;
    this.cardCertificate = cardCertificate;
    this.cvInbox = cvInbox;
    this.cvLayout = cvLayout;
    this.discountValue = discountValue;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndMain = guidelineEndMain;
    this.guidelineStart = guidelineStart;
    this.guidelineStartMain = guidelineStartMain;
    this.innerLayout = innerLayout;
    this.ivCertificateBackground = ivCertificateBackground;
    this.ivDark = ivDark;
    this.tvDescriptionCertificateContact = tvDescriptionCertificateContact;
    this.tvInputInbox = tvInputInbox;
    this.tvPrice = tvPrice;
    this.tvRecepient = tvRecepient;
    this.tvTimePeriod = tvTimePeriod;
    this.tvTitleTemplate = tvTitleTemplate;
    this.tvTitleUsedFor = tvTitleUsedFor;
    this.tvUseLink = tvUseLink;
  }

  /**
   * Returns the ConstraintLayout that bind received, narrowing View as the ViewBinding contract
   * permits.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificateContactDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_ attributes have no parent to resolve against,
    // and the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificateContactDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_certificate_contact_details, parent, false);
    // With attachToParent true, parent must be non-null, because it is dereferenced to add the
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree containing these ids, not only one returned by inflate, as long as its
   * root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentCertificateContactDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, each one searching below rootView for
      // the id just stored.
      id = net.garnetix.romanovna.R.id.bttn_continue;
      Button bttnContinue = ViewBindings.findChildViewById(rootView, id);
      if (bttnContinue == null) {
        break missingId;
      }

      id = R.id.cardCertificate;
      CardView cardCertificate = ViewBindings.findChildViewById(rootView, id);
      if (cardCertificate == null) {
        break missingId;
      }

      id = R.id.cv_inbox;
      CardView cvInbox = ViewBindings.findChildViewById(rootView, id);
      if (cvInbox == null) {
        break missingId;
      }

      id = R.id.cv_layout;
      ConstraintLayout cvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      // The four guidelines are required like any other view, so a layout lacking one fails bind
      // even though guidelines draw nothing.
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

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.iv_certificate_background;
      ImageView ivCertificateBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificateBackground == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.tv_description_certificate_contact;
      TextView tvDescriptionCertificateContact = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionCertificateContact == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_input_inbox;
      // The result is typed EditText, so a view with this id of another type throws
      // ClassCastException at this assignment instead of breaking out.
      EditText tvInputInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvInputInbox == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_recepient;
      TextView tvRecepient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecepient == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_time_period;
      TextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriod == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_title_template;
      TextView tvTitleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTemplate == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_title_used_for;
      TextView tvTitleUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsedFor == null) {
        break missingId;
      }

      // Last required view; getting past this check means all twenty lookups succeeded.
      id = net.garnetix.romanovna.R.id.tv_use_link;
      TextView tvUseLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUseLink == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a different root type throws
      // ClassCastException even after every lookup has succeeded.
      return new FragmentCertificateContactDetailsBinding((ConstraintLayout) rootView, bttnContinue,
          cardCertificate, cvInbox, cvLayout, discountValue, guidelineEnd, guidelineEndMain,
          guidelineStart, guidelineStartMain, innerLayout, ivCertificateBackground, ivDark,
          tvDescriptionCertificateContact, tvInputInbox, tvPrice, tvRecepient, tvTimePeriod,
          tvTitleTemplate, tvTitleUsedFor, tvUseLink);
    }
    // Reached only through a break; the resource name of id makes the message readable. Example:
    // if cv_inbox is absent, the lookups after it are never attempted and the message names
    // cv_inbox.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
