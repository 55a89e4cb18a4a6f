/*
 * Binds the captcha step of login: a LinearLayout root holding a captcha image, a refresh image,
 * an answer field, a send-code text and a continue button. inflate builds the tree from the
 * captcha layout, and bind resolves the five children in declaration order. bind throws a
 * NullPointerException with the resource name of the first child not found. Only view references
 * are kept, so one binding belongs to one inflated tree.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentLoginCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView captchaImage;

  /**
   * Typed as EditText, so the view declared under this id must be an EditText or a subclass of it.
   */
  @NonNull
  public final EditText captchaText;

  @NonNull
  public final TextView txtSendCode;

  @NonNull
  public final ImageView updateCaptcha;

  private FragmentLoginCaptchaBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull ImageView captchaImage, @NonNull EditText captchaText, @NonNull TextView txtSendCode,
      @NonNull ImageView updateCaptcha) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.captchaImage = captchaImage;
    this.captchaText = captchaText;
    this.txtSendCode = txtSendCode;
    this.updateCaptcha = updateCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCaptchaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id constant is used for the continue button in FragmentLoginAuthBinding. Each
      // lookup searches only within its own rootView, so the two do not clash.
      id = net.garnetix.romanovna.R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.captcha_image;
      ImageView captchaImage = ViewBindings.findChildViewById(rootView, id);
      if (captchaImage == null) {
        break missingId;
      }

      id = R.id.captcha_text;
      EditText captchaText = ViewBindings.findChildViewById(rootView, id);
      if (captchaText == null) {
        break missingId;
      }

      id = R.id.txt_send_code;
      TextView txtSendCode = ViewBindings.findChildViewById(rootView, id);
      if (txtSendCode == null) {
        break missingId;
      }

      id = R.id.update_captcha;
      ImageView updateCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (updateCaptcha == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here
      // rather than reaching the missing-id branch.
      return new FragmentLoginCaptchaBinding((LinearLayout) rootView, btnContinue, captchaImage,
          captchaText, txtSendCode, updateCaptcha);
    }
    // Reached only through a break, naming the last id that was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
