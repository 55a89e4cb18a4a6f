/*
 * Binds the dialog_ask_rate layout: a LinearLayout root, also exposed as dialogView, with like and
 * dislike buttons. The inflate methods build the tree and finish in bind. bind finds both buttons
 * and then reuses the root, so it either returns a complete binding or throws naming the first
 * button not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogAskRateBinding implements ViewBinding {
  /**
   * Same view as dialogView; both are set from the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDislikeApp;

  @NonNull
  public final Button btnLikeApp;

  @NonNull
  public final LinearLayout dialogView;

  private DialogAskRateBinding(@NonNull LinearLayout rootView, @NonNull Button btnDislikeApp,
      @NonNull Button btnLikeApp, @NonNull LinearLayout dialogView) {
    this.rootView = rootView;
    this.btnDislikeApp = btnDislikeApp;
    this.btnLikeApp = btnLikeApp;
    this.dialogView = dialogView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens in the next step.
    View root = inflater.inflate(R.layout.dialog_ask_rate, parent, false);
    // Setting attachToParent without a parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // btn_dislike_app is looked up before btn_like_app, so when both are missing the message names
    // btn_dislike_app.
    missingId: {
      id = R.id.btn_dislike_app;
      Button btnDislikeApp = ViewBindings.findChildViewById(rootView, id);
      if (btnDislikeApp == null) {
        break missingId;
      }

      id = R.id.btn_like_app;
      Button btnLikeApp = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeApp == null) {
        break missingId;
      }

      // Runs after both lookups. A root that is not a LinearLayout throws ClassCastException only
      // once both buttons were found.
      LinearLayout dialogView = (LinearLayout) rootView;

      return new DialogAskRateBinding((LinearLayout) rootView, btnDislikeApp, btnLikeApp,
          dialogView);
    }
    // Builds the exception text from the resource name of the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
