/*
 * Binds the reviews layout: a RelativeLayout root holding an included loading-error block, a
 * no-reviews text, a reviews area and the review list. bind resolves the included block into a
 * MessageLoadingErrorBinding first. It then looks up the other three children in order and throws
 * NullPointerException naming the first missing id. inflate produces the root from
 * R.layout.fragment_reviews, delegates to bind, and adds the root to parent itself when asked.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentReviewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included error layout; its views are reached through this object.
   */
  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final TextView noReviews;

  @NonNull
  public final RelativeLayout reviewsArea;

  @NonNull
  public final RecyclerView rvReviews;

  private FragmentReviewsBinding(@NonNull RelativeLayout rootView,
      @NonNull MessageLoadingErrorBinding messageLoadingError, @NonNull TextView noReviews,
      @NonNull RelativeLayout reviewsArea, @NonNull RecyclerView rvReviews) {
    this.rootView = rootView;
    this.messageLoadingError = messageLoadingError;
    this.noReviews = noReviews;
    this.reviewsArea = reviewsArea;
    this.rvReviews = rvReviews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with the parent's layout params but is never attached here. A true
    // attachToParent with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the code after the block can name whichever view was
    // missing. For example, a layout lacking only rvReviews passes three checks and reports
    // rvReviews.
    missingId: {
      id = R.id.message_loading_error;
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      // Any failure inside the included layout comes from this call, before the other three views
      // are checked.
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = net.garnetix.romanovna.R.id.no_reviews;
      TextView noReviews = ViewBindings.findChildViewById(rootView, id);
      if (noReviews == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.reviews_area;
      RelativeLayout reviewsArea = ViewBindings.findChildViewById(rootView, id);
      if (reviewsArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root class throws ClassCastException.
      return new FragmentReviewsBinding((RelativeLayout) rootView, binding_messageLoadingError,
          noReviews, reviewsArea, rvReviews);
    }
    // Turns the stored id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
