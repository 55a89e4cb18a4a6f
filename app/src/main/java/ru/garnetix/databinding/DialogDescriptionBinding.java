/*
 * Binds the description dialog layout: a LinearLayout root with an EditText for the description, a
 * button, and message and title texts. bind looks up each child by ID and passes them to the
 * private constructor only if all four exist. The inflate overloads inflate the layout and hand
 * the root to bind, so the returned binding has no null fields.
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

/**
 * ViewBinding for {@code R.layout.dialog_description}
 */
public final class DialogDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText descriptionText;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText descriptionText, @NonNull Button dialogButton, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.dialogButton = dialogButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout itself; asking the inflater to
    // attach would return the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.dialog_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // If description_text is missing, the block breaks before the other lookups run, so only
      // that ID is reported even if later views are missing too.
      id = R.id.description_text;
      EditText descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = com.bumptech.glide.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDescriptionBinding((LinearLayout) rootView, descriptionText, dialogButton,
          message, title);
    }
    // getResourceName can throw Resources.NotFoundException for an ID these resources do not hold,
    // in which case that exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
