/*
 * Wraps the fragment_example_list layout in a typed holder with four plain views and one nested
 * binding for an included layout. Both inflate overloads funnel into bind, which looks up each
 * required child in a fixed order. bind throws a NullPointerException that names the first id it
 * cannot find, so a returned instance is fully populated. The root view is cast to RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * messageLoadingError holds a MessageLoadingErrorBinding rather than a view, so the children of
 * the included layout are reached through that object.
 */
public final class FragmentExampleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deatailed;

  @NonNull
  public final TextView message;

  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final LinearLayout messageView;

  @NonNull
  public final RecyclerView rvExamples;

  private FragmentExampleListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deatailed, @NonNull TextView message,
      @NonNull MessageLoadingErrorBinding messageLoadingError,
      @NonNull LinearLayout messageView, @NonNull RecyclerView rvExamples) {
    this.rootView = rootView;
    this.deatailed = deatailed;
    this.message = message;
    this.messageLoadingError = messageLoadingError;
    this.messageView = messageView;
    this.rvExamples = rvExamples;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExampleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach step, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExampleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_example_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExampleListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.deatailed;
      TextView deatailed = ViewBindings.findChildViewById(rootView, id);
      if (deatailed == null) {
        break missingId;
      }

      id = com.bumptech.glide.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_loading_error;
      // The include is found as a plain View because its own binding class decides its internal
      // structure.
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      // Binding the include here means its own bind can throw for missing children inside it,
      // before the lookups of messageView and rvExamples below are reached.
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = R.id.message_view;
      LinearLayout messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rvExamples;
      RecyclerView rvExamples = ViewBindings.findChildViewById(rootView, id);
      if (rvExamples == null) {
        break missingId;
      }

      // Fields are passed in constructor order. The cast needs the root to be a RelativeLayout,
      // otherwise it throws ClassCastException.
      return new FragmentExampleListBinding((RelativeLayout) rootView, deatailed, message,
          binding_messageLoadingError, messageView, rvExamples);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
