/*
 * Binds list_item_no_city, a LinearLayout root holding a RelativeLayout kept as
 * listItemNoCityWriteButton and a TextView kept as message. inflate builds the layout and passes
 * it to bind. bind finds both children or throws, naming the first id that was not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemNoCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout, not a Button widget. This class sets no click listener on it.
   */
  @NonNull
  public final RelativeLayout listItemNoCityWriteButton;

  @NonNull
  public final TextView message;

  private ListItemNoCityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout listItemNoCityWriteButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.listItemNoCityWriteButton = listItemNoCityWriteButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. It is done by hand below when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_no_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoCityBinding bind(@NonNull View rootView) {
    // After a break this holds the id that was being looked up, so the error names the right view.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.list_item_no_city_write_button;
      RelativeLayout listItemNoCityWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemNoCityWriteButton == null) {
        break missingId;
      }

      // This id constant is read from the Glide library's R class, not ru.garnetix.R. The TextView
      // is found only if that value equals the message id in the inflated layout.
      id = com.bumptech.glide.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ListItemNoCityBinding((LinearLayout) rootView, listItemNoCityWriteButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
