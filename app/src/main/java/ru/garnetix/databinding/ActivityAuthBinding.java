package ru.garnetix.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import ru.garnetix.R;
import ru.garnetix.migration.common.ErrorView;
import ru.garnetix.migration.common.Loader;

/**
 * A view binding class for the layout {@code R.layout.activity_auth}
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityAuthBinding implements ViewBinding {
  // Layout root returned by getRoot. bind passes the same view both here and to the public
  // rootView field.
  @NonNull
  private final CoordinatorLayout rootView_;

  /**
   * The view {@code R.id.app_bar}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The view {@code R.id.collapsing_toolbar}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final SubtitleCollapsingToolbarLayout collapsingToolbar;

  /**
   * The view {@code R.id.container_collapsing}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final FrameLayout containerCollapsing;

  /**
   * The view {@code R.id.fragment_container}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The view {@code R.id.progress_bar}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final Loader progressBar;

  /**
   * The view {@code R.id.rl_activity_view}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final RelativeLayout rlActivityView;

  /**
   * The root view of the layout.
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The view {@code R.id.toolbar_actionbar}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final LayoutToolbarBinding toolbarActionbar;

  /**
   * The view {@code R.id.toolbar_shadow}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final View toolbarShadow;

  /**
   * The view {@code R.id.view_error}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final ErrorView viewError;

  private ActivityAuthBinding(@NonNull CoordinatorLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull SubtitleCollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout containerCollapsing, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Loader progressBar, @NonNull RelativeLayout rlActivityView,
      @NonNull CoordinatorLayout rootView, @NonNull LayoutToolbarBinding toolbarActionbar,
      @NonNull View toolbarShadow, @NonNull ErrorView viewError) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.containerCollapsing = containerCollapsing;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.rlActivityView = rlActivityView;
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarShadow = toolbarShadow;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflate a new ActivityAuthBinding object according to the layout {@code R.layout.activity_auth}.
   * As no parent is supplied the generated object will not be attached to any parent.
   *
   * @param inflater The inflater used to inflate the new object.
   * @return The new object associated with the layout file.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new ActivityAuthBinding object according to the layout {@code R.layout.activity_auth}.
   *
   * @param inflater The inflater used to inflate the new object.
   * @param parent The parent to which this layout file will be attached. This value can be null.
   * @param attachToParent True to attach the inflated layout to the parent or false if not
   * @return The new object associated with the layout file.
   */
  @SuppressWarnings("UnusedDeclaration")
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false here so that inflate returns the layout root instead of parent. The
    // root is attached by hand afterwards so that bind still receives it.
    final View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // A null parent combined with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind {@code view} with the layout {@code R.layout.activity_auth} to generated ActivityAuthBinding object.
   * Call this method only if you are sure that {@code view} is a view with layout {@code R.layout.activity_auth}.
   * If not, it throws an exception.
   *
   * @param view The view to bind generated ActivityAuthBinding with it
   * @return The new object associated with the given view.
   */
  @SuppressLint("ResourceType")
  @SuppressWarnings({"UnusedDeclaration", "UnusedAssignment"})
  @NonNull
  public static ActivityAuthBinding bind(@NonNull View view) {
    // id tracks the view currently being looked up, so the exception at the end names the first
    // missing view. Lookups follow field order, and the toolbar include is bound before
    // toolbar_shadow and view_error are checked.
    int id;
    // This id comes from net.garnetix.romanovna.R rather than the imported ru.garnetix.R. The lookup
    // and the error message both use this same value.
    id = net.garnetix.romanovna.R.id.app_bar;
    AppBarLayout appBar = ViewBindings.findChildViewById(view, net.garnetix.romanovna.R.id.app_bar);
    if (appBar != null) {
      id = R.id.collapsing_toolbar;
      SubtitleCollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, R.id.collapsing_toolbar);
      if (collapsingToolbar != null) {
        id = R.id.container_collapsing;
        FrameLayout containerCollapsing = ViewBindings.findChildViewById(view, R.id.container_collapsing);
        if (containerCollapsing != null) {
          id = R.id.fragment_container;
          FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragment_container);
          if (fragmentContainer != null) {
            id = R.id.progress_bar;
            Loader progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
              id = R.id.rl_activity_view;
              RelativeLayout rlActivityView = ViewBindings.findChildViewById(view, R.id.rl_activity_view);
              if (rlActivityView != null) {
                // rootView is the root itself, cast rather than looked up. A root that is not a
                // CoordinatorLayout fails with ClassCastException, not with the missing-view
                // exception.
                CoordinatorLayout rootView = (CoordinatorLayout) view;
                id = R.id.toolbar_actionbar;
                View toolbarActionbar = ViewBindings.findChildViewById(view, R.id.toolbar_actionbar);
                if (toolbarActionbar != null) {
                  // The included layout is wrapped in its own binding as soon as it is found.
                  // toolbar_shadow and view_error are only looked up after this call returns.
                  LayoutToolbarBinding binding_toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbar);
                  id = R.id.toolbar_shadow;
                  View toolbarShadow = ViewBindings.findChildViewById(view, R.id.toolbar_shadow);
                  if (toolbarShadow != null) {
                    id = R.id.view_error;
                    ErrorView viewError = ViewBindings.findChildViewById(view, R.id.view_error);
                    if (viewError != null) {
                      // The root is passed twice: once as rootView_ for getRoot and once as the
                      // public rootView.
                      return new ActivityAuthBinding((CoordinatorLayout) view, appBar, collapsingToolbar, containerCollapsing, fragmentContainer, progressBar, rlActivityView, rootView, binding_toolbarActionbar, toolbarShadow, viewError);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the last assigned id into a
    // readable name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
