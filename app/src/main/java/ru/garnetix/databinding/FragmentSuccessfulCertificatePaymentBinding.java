/*
 * Binds the views of the fragment_successful_certificate_payment layout to typed fields, so
 * callers reach the ready button, two guidelines, an image and two text views without repeated
 * lookups. The inflate methods build the view tree and pass its root to bind. bind looks up each
 * child by id. It either returns an instance with every field set or throws, naming the first id
 * it could not find. An instance holds only these references and never changes them.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentSuccessfulCertificatePaymentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReady;

  @NonNull
  public final Guideline guidelineEndMain;

  @NonNull
  public final Guideline guidelineStartMain;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final TextView tvPaymentDescription;

  @NonNull
  public final TextView tvPaymentEmail;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor itself checks nothing.
   */
  private FragmentSuccessfulCertificatePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReady, @NonNull Guideline guidelineEndMain,
      @NonNull Guideline guidelineStartMain, @NonNull ImageView ivPayment,
      @NonNull TextView tvPaymentDescription, @NonNull TextView tvPaymentEmail) {
    this.rootView = rootView;
    this.btnReady = btnReady;
    this.guidelineEndMain = guidelineEndMain;
    this.guidelineStartMain = guidelineStartMain;
    this.ivPayment = ivPayment;
    this.tvPaymentDescription = tvPaymentDescription;
    this.tvPaymentEmail = tvPaymentEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessfulCertificatePaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessfulCertificatePaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; any attaching is done explicitly below, while passing parent still lets the
    // inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_successful_certificate_payment, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessfulCertificatePaymentBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress, so after a break it still holds the id that failed.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the shared error
    // path, and reaching the return inside means all six views were found.
    missingId: {
      id = R.id.btn_ready;
      Button btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.guidelineEndMain;
      Guideline guidelineEndMain = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndMain == null) {
        break missingId;
      }

      id = R.id.guidelineStartMain;
      Guideline guidelineStartMain = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartMain == null) {
        break missingId;
      }

      id = R.id.iv_payment;
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_description;
      TextView tvPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDescription == null) {
        break missingId;
      }

      id = R.id.tv_payment_email;
      TextView tvPaymentEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentEmail == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // handed the root of a different layout.
      return new FragmentSuccessfulCertificatePaymentBinding((ConstraintLayout) rootView, btnReady,
          guidelineEndMain, guidelineStartMain, ivPayment, tvPaymentDescription, tvPaymentEmail);
    }
    // Example: btn_ready is found but guidelineEndMain is not, so id still equals
    // R.id.guidelineEndMain and the message ends with a name of the form
    // package:id/guidelineEndMain. The local variable may share the label's name because Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
