/*
 * Wraps a row layout made of a single TextView, which is both the root and the systemMessage
 * field. inflate creates it from its layout and hands it to bind, which does no id lookup at all.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.R;

public final class ListItemSystemMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView systemMessage;

  private ListItemSystemMessageBinding(@NonNull TextView rootView,
      @NonNull TextView systemMessage) {
    this.rootView = rootView;
    this.systemMessage = systemMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSystemMessageBinding bind(@NonNull View rootView) {
    // This guard runs despite the annotation, so a null root fails with the message "rootView"
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the message view, so it is cast directly; a root of any other type throws
    // a ClassCastException here.
    TextView systemMessage = (TextView) rootView;

    return new ListItemSystemMessageBinding((TextView) rootView, systemMessage);
  }
}
