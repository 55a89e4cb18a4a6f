/*
 * Binds the complaint form layout, rooted in a NestedScrollView, to typed fields for the text
 * input, a hint, a remaining-count text and a send button. inflate builds the tree from
 * fragment_complaint and passes its root to bind. bind resolves the four children in order and
 * throws, naming the first absent one, if any is missing.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentComplaintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText complaintText;

  /**
   * Declared TextView though the lookup in bind is generic; a view under that id of another type
   * would fail with ClassCastException at the lookup assignment.
   */
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView sendButton;

  private FragmentComplaintBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText complaintText, @NonNull TextView hint, @NonNull TextView remain,
      @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.complaintText = complaintText;
    this.hint = hint;
    this.remain = remain;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it; the view is attached by hand below when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplaintBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Order of checks is complaint_text, hint, remain, send_button, so a missing complaint_text is
    // reported even when later views are absent too.
    missingId: {
      id = net.garnetix.romanovna.R.id.complaint_text;
      EditText complaintText = ViewBindings.findChildViewById(rootView, id);
      if (complaintText == null) {
        break missingId;
      }

      // hint is resolved through ru.garnetix.R while the other three ids here come from
      // net.garnetix.romanovna.R; each must still match a view in the inflated tree.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or the cast throws ClassCastException.
      return new FragmentComplaintBinding((NestedScrollView) rootView, complaintText, hint, remain,
          sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a partial binding, so all four public fields are non-null on
    // any returned object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
