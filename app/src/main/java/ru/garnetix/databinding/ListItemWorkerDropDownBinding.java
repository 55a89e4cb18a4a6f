/*
 * Binds the list_item_worker_drop_down layout, whose RelativeLayout root doubles as the actionList
 * field. inflate builds the tree and passes the root to bind. bind takes actionList from the root
 * itself, then looks up seven children in field order, returning a binding only when every one is
 * found. A missing child stops the search and raises an exception carrying that child's resource
 * name.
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

public final class ListItemWorkerDropDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind sets it from the root instead of searching among the
   * children.
   */
  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final View grayCardView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView userShortName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  private ListItemWorkerDropDownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull View grayCardView,
      @NonNull ImageView ivCheckbox, @NonNull TextView userShortName,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull ImageView workerIcon, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.grayCardView = grayCardView;
    this.ivCheckbox = ivCheckbox;
    this.userShortName = userShortName;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params, since false keeps it from attaching.
    // The explicit addView attaches when attachToParent is true and throws a NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.list_item_worker_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerDropDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // There is no lookup or null check here. The root is cast straight to RelativeLayout, so a
      // different root type throws ClassCastException before any id is assigned.
      RelativeLayout actionList = (RelativeLayout) rootView;

      // From here id is set before each search, so a break always reports the child just looked
      // for. For example, a missing ivCheckbox after gray_card_view was found reports the
      // ivCheckbox id, and the remaining five are skipped.
      id = R.id.gray_card_view;
      View grayCardView = ViewBindings.findChildViewById(rootView, id);
      if (grayCardView == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as actionList, so getRoot() and
      // actionList return the same view.
      return new ListItemWorkerDropDownBinding((RelativeLayout) rootView, actionList, grayCardView,
          ivCheckbox, userShortName, workerArea, workerCategory, workerIcon, workerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
