/*
 * Gives callers typed access to the views of the fragment_dialog_settings layout, so no code has
 * to look children up by ID itself. Both inflate overloads build the view tree and pass it to
 * bind. bind can also be called directly on a tree inflated elsewhere. bind finds all eleven
 * required children and hands them, with the root, to the private constructor. The object keeps
 * only final references, fixed at bind time.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentDialogSettingsBinding implements ViewBinding {
  /**
   * Holds the root as passed to bind, cast to LinearLayout there, and getRoot returns it with that
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout beautyShopButton;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final TextView exit;

  @NonNull
  public final SwitchCompat favoritesSwitch;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView participantsButton;

  @NonNull
  public final TextView participantsCount;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View typeShadow;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private, so instances exist only through bind, which has already checked that every argument
   * was found.
   */
  private FragmentDialogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout beautyShopButton, @NonNull TextView chatName,
      @NonNull ImageView editName, @NonNull TextView exit, @NonNull SwitchCompat favoritesSwitch,
      @NonNull SwitchCompat notificationSwitch, @NonNull TextView participantsButton,
      @NonNull TextView participantsCount, @NonNull RelativeLayout relativeLayout2,
      @NonNull View typeShadow, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.beautyShopButton = beautyShopButton;
    this.chatName = chatName;
    this.editName = editName;
    this.exit = exit;
    this.favoritesSwitch = favoritesSwitch;
    this.notificationSwitch = notificationSwitch;
    this.participantsButton = participantsButton;
    this.participantsCount = participantsCount;
    this.relativeLayout2 = relativeLayout2;
    this.typeShadow = typeShadow;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root receives no layout params from a container and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false but still supplies parent, so the parent's layout params
    // are applied to root. Attaching happens afterwards with addView, which keeps root, not the
    // parent, as the view that bind receives.
    View root = inflater.inflate(R.layout.fragment_dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only once root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // names the view that was not found. Lookups run in this fixed order, so if both chat_name and
    // exit are missing, chat_name is the one reported.
    missingId: {
      id = R.id.beauty_shop_button;
      RelativeLayout beautyShopButton = ViewBindings.findChildViewById(rootView, id);
      if (beautyShopButton == null) {
        break missingId;
      }

      id = R.id.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.favorites_switch;
      SwitchCompat favoritesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSwitch == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.participants_button;
      TextView participantsButton = ViewBindings.findChildViewById(rootView, id);
      if (participantsButton == null) {
        break missingId;
      }

      id = R.id.participants_count;
      TextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.type_shadow;
      View typeShadow = ViewBindings.findChildViewById(rootView, id);
      if (typeShadow == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentDialogSettingsBinding((LinearLayout) rootView, beautyShopButton, chatName,
          editName, exit, favoritesSwitch, notificationSwitch, participantsButton, participantsCount,
          relativeLayout2, typeShadow, userIcon);
    }
    // getResourceName returns the full package:type/entry form, for example ending in
    // id/user_icon. This makes the exception name the missing child instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
