/*
 * Binds the views of the new-review layout to typed fields, so callers reach them without repeated
 * lookups. Callers get an instance from inflate, which inflates R.layout.fragment_new_review and
 * hands the root to bind, or from bind on a view that is already inflated. bind looks up seven
 * required children in a fixed order and throws if any one is absent. A binding that is returned
 * therefore always holds non-null references to a NestedScrollView root and all seven children.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.migration.common.RatingBarSvg;

public final class FragmentNewReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the NestedScrollView type rather than
   * a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView imagesList;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final RatingBarSvg ratingBar;

  @NonNull
  public final TextView remain;

  @NonNull
  public final EditText reviewEdit;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final TextView sendButton;

  private FragmentNewReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView imagesList, @NonNull ImageView ivAddIcon,
      @NonNull RatingBarSvg ratingBar, @NonNull TextView remain, @NonNull EditText reviewEdit,
      @NonNull LinearLayout reviewLayout, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.imagesList = imagesList;
    this.ivAddIcon = ivAddIcon;
    this.ratingBar = ratingBar;
    this.remain = remain;
    this.reviewEdit = reviewEdit;
    this.reviewLayout = reviewLayout;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching is always
    // left to the next step. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a lookup returns null the break leaves the
    // block with id naming the missing view. If several views are missing, the first one in this
    // order is the one reported.
    missingId: {
      id = net.garnetix.romanovna.R.id.images_list;
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rating_bar;
      RatingBarSvg ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.review_edit;
      EditText reviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (reviewEdit == null) {
        break missingId;
      }

      id = R.id.review_layout;
      LinearLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast requires the root view to be a NestedScrollView; any other root class throws
      // ClassCastException here.
      return new FragmentNewReviewBinding((NestedScrollView) rootView, imagesList, ivAddIcon,
          ratingBar, remain, reviewEdit, reviewLayout, sendButton);
    }
    // Reached only through a break. It turns the failing id into its resource name for the
    // message, so a missing send button is reported by the name of the send_button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
