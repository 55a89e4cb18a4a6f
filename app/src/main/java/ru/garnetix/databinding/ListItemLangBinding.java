/*
 * Gives typed access to the four child views of the list_item_lang layout, under a RelativeLayout
 * root. Either inflate overload builds that layout and hands the root to bind. bind looks up each
 * child by id in a fixed order. It either builds the binding or throws, naming the first id it
 * could not find. bind can also be called directly on a view tree that is already inflated.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView diffLangName;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView langIcon;

  @NonNull
  public final TextView oneLangName;

  /**
   * Private, so instances come only from bind, which has already checked that every view passed
   * here is non-null.
   */
  private ListItemLangBinding(@NonNull RelativeLayout rootView, @NonNull TextView diffLangName,
      @NonNull ImageView ivCheck, @NonNull ImageView langIcon, @NonNull TextView oneLangName) {
    this.rootView = rootView;
    this.diffLangName = diffLangName;
    this.ivCheck = ivCheck;
    this.langIcon = langIcon;
    this.oneLangName = oneLangName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. The parent then only supplies
    // layout parameters for the root, and attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.list_item_lang, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLangBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      // These ids come from the net.garnetix.romanovna R class. A lookup succeeds only if that value
      // equals the id used in the inflated layout.
      id = net.garnetix.romanovna.R.id.diffLangName;
      TextView diffLangName = ViewBindings.findChildViewById(rootView, id);
      if (diffLangName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.lang_icon;
      ImageView langIcon = ViewBindings.findChildViewById(rootView, id);
      if (langIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.oneLangName;
      TextView oneLangName = ViewBindings.findChildViewById(rootView, id);
      if (oneLangName == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a RelativeLayout; any other root type raises a
      // ClassCastException here.
      return new ListItemLangBinding((RelativeLayout) rootView, diffLangName, ivCheck, langIcon,
          oneLangName);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
