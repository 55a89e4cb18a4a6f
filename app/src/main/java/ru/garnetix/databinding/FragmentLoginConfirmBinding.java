/*
 * Binds the code confirmation step: a code entry field, confirm, retry and bad-code controls, two
 * hint texts and a timer shown through HtmlTextView. Construction runs through inflate and then
 * bind, or through bind alone on an existing tree. bind tests seven ids in a fixed order and stops
 * at the first missing one, throwing a NullPointerException that names it. The binding stores only
 * final references, so it must be rebuilt whenever the layout is inflated again.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.migration.common.HtmlTextView;

public final class FragmentLoginConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, like btnRetry. Only btnConfirm is typed as Button, so Button-specific
   * members are not reachable through the other two fields without a cast.
   */
  @NonNull
  public final TextView btnBadCode;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView confirmHint;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvMobileHint;

  /**
   * Typed as HtmlTextView, so the layout must declare that class, or a subclass of it, under this
   * id.
   */
  @NonNull
  public final HtmlTextView tvTimer;

  private FragmentLoginConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBadCode,
      @NonNull Button btnConfirm, @NonNull TextView btnRetry, @NonNull TextView confirmHint,
      @NonNull EditText etCode, @NonNull TextView tvMobileHint, @NonNull HtmlTextView tvTimer) {
    this.rootView = rootView;
    this.btnBadCode = btnBadCode;
    this.btnConfirm = btnConfirm;
    this.btnRetry = btnRetry;
    this.confirmHint = confirmHint;
    this.etCode = etCode;
    this.tvMobileHint = tvMobileHint;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides the message. If both btnBadCode and etCode are missing, only
      // btnBadCode is named, because the block exits at the first failure.
      id = R.id.btnBadCode;
      TextView btnBadCode = ViewBindings.findChildViewById(rootView, id);
      if (btnBadCode == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.confirm_hint;
      TextView confirmHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmHint == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tvMobileHint;
      TextView tvMobileHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileHint == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      HtmlTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several parameters are TextViews, so a swapped
      // pair would still compile.
      return new FragmentLoginConfirmBinding((LinearLayout) rootView, btnBadCode, btnConfirm,
          btnRetry, confirmHint, etCode, tvMobileHint, tvTimer);
    }
    // Runs only after a break. getResourceName throws instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
