/*
 * Binds a row with a LinearLayout root and one TextView, tvTime, found by id. inflate creates the
 * row from its layout and passes it to bind. bind throws if tvTime is absent and otherwise wraps
 * both views.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  private ListItemTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends its layout params during inflation; attaching, if requested,
    // happens through addView and then needs that parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimeBinding bind(@NonNull View rootView) {
    int id = net.garnetix.romanovna.R.id.tvTime;
    TextView tvTime = ViewBindings.findChildViewById(rootView, id);
    // With a single required view, the check is written inline instead of in a labeled block. The
    // message carries tvTime's full resource name, and getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    if (tvTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ListItemTimeBinding((LinearLayout) rootView, tvTime);
  }
}
