/*
 * Holds the layout_cart_counter_menu tree: a FrameLayout root with one MaterialTextView,
 * notificationBadge. inflate builds the tree from the layout and passes it to bind. bind looks up
 * the badge by id and returns the holder, or throws an exception that names the id it could not
 * find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garnetix.R;

public final class LayoutCartCounterMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView notificationBadge;

  private LayoutCartCounterMenuBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView notificationBadge) {
    this.rootView = rootView;
    this.notificationBadge = notificationBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartCounterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartCounterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so a true attachToParent needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.layout_cart_counter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartCounterMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the code after it can still read the id whose
    // lookup failed.
    int id;
    missingId: {
      // This id comes from net.garnetix.romanovna.R rather than ru.garnetix.R. The lookup succeeds
      // only if that constant equals the id used in the inflated layout.
      id = net.garnetix.romanovna.R.id.notification_badge;
      MaterialTextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      // Once the badge is found, the root is cast to FrameLayout; a tree with another root type
      // throws ClassCastException.
      return new LayoutCartCounterMenuBinding((FrameLayout) rootView, notificationBadge);
    }
    // Only a failed lookup reaches this line; the message carries the resource name of id, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
