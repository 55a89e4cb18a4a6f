/*
 * Exposes the views of the fragment_time_type layout. These include two mode buttons, each a
 * RelativeLayout with a text and a bottom view, a LinearLayout area holding the modes, and a
 * FrameLayout container. The inflate overloads create the tree and forward its root to bind. bind
 * resolves all eight ids in order and builds the binding only once every lookup has succeeded. If
 * any lookup fails, bind stops there and throws a NullPointerException naming that id, so a
 * partial binding is never returned.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentTimeTypeBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; modesArea is a separate LinearLayout found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout inside the layout, kept distinct from the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView differentTime;

  /**
   * Typed as plain View, so whatever view class carries this id satisfies the lookup and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View differentTimeBottom;

  @NonNull
  public final RelativeLayout differentTimeButton;

  @NonNull
  public final LinearLayout modesArea;

  @NonNull
  public final TextView oneTime;

  /**
   * Also a plain View, matching differentTimeBottom, so both bottom views can be handled the same
   * way.
   */
  @NonNull
  public final View oneTimeBottom;

  @NonNull
  public final RelativeLayout oneTimeButton;

  /**
   * Several parameters share a type, such as two TextViews, two Views and two RelativeLayouts, so
   * swapping arguments here or in bind would still compile while wiring the wrong views.
   */
  private FragmentTimeTypeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView differentTime, @NonNull View differentTimeBottom,
      @NonNull RelativeLayout differentTimeButton, @NonNull LinearLayout modesArea,
      @NonNull TextView oneTime, @NonNull View oneTimeBottom,
      @NonNull RelativeLayout oneTimeButton) {
    this.rootView = rootView;
    this.container = container;
    this.differentTime = differentTime;
    this.differentTimeBottom = differentTimeBottom;
    this.differentTimeButton = differentTimeButton;
    this.modesArea = modesArea;
    this.oneTime = oneTime;
    this.oneTimeBottom = oneTimeBottom;
    this.oneTimeButton = oneTimeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone tree the caller must add
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching happens separately.
    View root = inflater.inflate(R.layout.fragment_time_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeTypeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path knows which id failed.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the shared throw;
    // only a full run of successful lookups reaches the constructor.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.different_time;
      TextView differentTime = ViewBindings.findChildViewById(rootView, id);
      if (differentTime == null) {
        break missingId;
      }

      id = R.id.different_time_bottom;
      // Succeeds for a view of any class, since the expected type is View.
      View differentTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (differentTimeBottom == null) {
        break missingId;
      }

      id = R.id.different_time_button;
      RelativeLayout differentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (differentTimeButton == null) {
        break missingId;
      }

      id = R.id.modes_area;
      LinearLayout modesArea = ViewBindings.findChildViewById(rootView, id);
      if (modesArea == null) {
        break missingId;
      }

      id = R.id.one_time;
      TextView oneTime = ViewBindings.findChildViewById(rootView, id);
      if (oneTime == null) {
        break missingId;
      }

      id = R.id.one_time_bottom;
      View oneTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeBottom == null) {
        break missingId;
      }

      id = R.id.one_time_button;
      RelativeLayout oneTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException before any
      // binding exists.
      return new FragmentTimeTypeBinding((LinearLayout) rootView, container, differentTime,
          differentTimeBottom, differentTimeButton, modesArea, oneTime, oneTimeBottom,
          oneTimeButton);
    }
    // Example: if one_time is absent but every id before it is present, id equals R.id.one_time
    // here and the message ends with a name of the form package:id/one_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
