package ru.garnetix.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * A view binding class for the layout {@code R.layout.action_mode}
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActionModeBinding implements ViewBinding {
  // Root of the inflated layout, returned by getRoot. bind stores this same instance in check, so
  // both fields refer to one view.
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view {@code R.id.action_next}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final TextView actionNext;

  /**
   * The root view of the layout.
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final RelativeLayout check;

  /**
   * The view {@code R.id.image_selected}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final ImageView imageSelected;

  /**
   * The view {@code R.id.title_action}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final TextView titleAction;

  private ActionModeBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionNext,
      @NonNull RelativeLayout check, @NonNull ImageView imageSelected,
      @NonNull TextView titleAction) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.check = check;
    this.imageSelected = imageSelected;
    this.titleAction = titleAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new ActionModeBinding object according to the layout {@code R.layout.action_mode}.
   * As no parent is supplied the generated object will not be attached to any parent.
   *
   * @param inflater The inflater used to inflate the new object.
   * @return The new object associated with the layout file.
   */
  @NonNull
  public static ActionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new ActionModeBinding object according to the layout {@code R.layout.action_mode}.
   *
   * @param inflater The inflater used to inflate the new object.
   * @param parent The parent to which this layout file will be attached. This value can be null.
   * @param attachToParent True to attach the inflated layout to the parent or false if not
   * @return The new object associated with the layout file.
   */
  @SuppressWarnings("UnusedDeclaration")
  @NonNull
  public static ActionModeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, and bind needs that root. Attaching is done by hand below.
    final View root = inflater.inflate(R.layout.action_mode, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind {@code view} with the layout {@code R.layout.action_mode} to generated ActionModeBinding object.
   * This method uses given view as root view for binding data.
   * Call this method only if you are sure that {@code view} is a view with layout {@code R.layout.action_mode}.
   * If not, it throws an exception.
   *
   * @param view The root view to bind generated ActionModeBinding with it
   * @return The new object associated with the given view.
   */
  @SuppressLint("ResourceType")
  @SuppressWarnings({"UnusedDeclaration", "UnusedAssignment"})
  @NonNull
  public static ActionModeBinding bind(@NonNull View view) {
    // id always holds the id of the view being looked up, so when a lookup returns null the
    // exception names that view. Checks run in field order and stop at the first missing one.
    int id;
    id = R.id.action_next;
    TextView actionNext = ViewBindings.findChildViewById(view, R.id.action_next);
    if (actionNext != null) {
      // The root gets no lookup, only a cast. A root of another type fails with
      // ClassCastException, not with the missing-view exception.
      RelativeLayout check = (RelativeLayout) view;
      id = R.id.image_selected;
      ImageView imageSelected = ViewBindings.findChildViewById(view, R.id.image_selected);
      if (imageSelected != null) {
        id = R.id.title_action;
        TextView titleAction = ViewBindings.findChildViewById(view, R.id.title_action);
        if (titleAction != null) {
          return new ActionModeBinding((RelativeLayout) view, actionNext, check, imageSelected, titleAction);
        }
      }
    }
    // Reached only when a required child view is missing. The message carries that view's full
    // resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
