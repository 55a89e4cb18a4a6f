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
import ru.garnetix.migration.common.BadgedBottomNavigationView;
import ru.garnetix.migration.common.ErrorView;
import ru.garnetix.migration.common.Loader;

/**
 * A view binding class for the layout {@code R.layout.activity_garnetix}
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityGarnetixBinding implements ViewBinding {
  // The root here is a RelativeLayout, returned by getRoot. It is a different view from the public
  // rootView field, which is the CoordinatorLayout descendant with id root_view.
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * The view {@code R.id.app_bar}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The view {@code R.id.bottomNavigation}
   */
  @SuppressWarnings("CanBeFinal")
  @NonNull
  public final BadgedBottomNavigationView bottomNavigation;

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
   * The view {@code R.id.root_view}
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

  private ActivityGarnetixBinding(@NonNull RelativeLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull BadgedBottomNavigationView bottomNavigation,
      @NonNull SubtitleCollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout containerCollapsing, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Loader progressBar, @NonNull RelativeLayout rlActivityView,
      @NonNull CoordinatorLayout rootView, @NonNull LayoutToolbarBinding toolbarActionbar,
      @NonNull View toolbarShadow, @NonNull ErrorView viewError) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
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
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflate a new ActivityGarnetixBinding object according to the layout {@code R.layout.activity_garnetix}.
   * As no parent is supplied the generated object will not be attached to any parent.
   *
   * @param inflater The inflater used to inflate the new object.
   * @return The new object associated with the layout file.
   */
  @NonNull
  public static ActivityGarnetixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new ActivityGarnetixBinding object according to the layout {@code R.layout.activity_garnetix}.
   *
   * @param inflater The inflater used to inflate the new object.
   * @param parent The parent to which this layout file will be attached. This value can be null.
   * @param attachToParent True to attach the inflated layout to the parent or false if not
   * @return The new object associated with the layout file.
   */
  @SuppressWarnings("UnusedDeclaration")
  @NonNull
  public static ActivityGarnetixBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root instead of parent, which bind
    // needs. When attaching is requested it is done by hand below.
    final View root = inflater.inflate(R.layout.activity_garnetix, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind {@code view} with the layout {@code R.layout.activity_garnetix} to generated ActivityGarnetixBinding object.
   * Call this method only if you are sure that {@code view} is a view with layout {@code R.layout.activity_garnetix}.
   * If not, it throws an exception.
   *
   * @param view The view to bind generated ActivityGarnetixBinding with it
   * @return The new object associated with the given view.
   */
  @SuppressLint("ResourceType")
  @SuppressWarnings({"UnusedDeclaration", "UnusedAssignment"})
  @NonNull
  public static ActivityGarnetixBinding bind(@NonNull View view) {
    // id always names the view being searched for, so a null result lets the exception report
    // exactly that view. Lookups run in field order and stop at the first missing one.
    int id;
    // Both app_bar and bottomNavigation take their ids from net.garnetix.romanovna.R rather than the
    // imported ru.garnetix.R. Each lookup and its error message use the same value.
    id = net.garnetix.romanovna.R.id.app_bar;
    AppBarLayout appBar = ViewBindings.findChildViewById(view, net.garnetix.romanovna.R.id.app_bar);
    if (appBar != null) {
      id = net.garnetix.romanovna.R.id.bottomNavigation;
      BadgedBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, net.garnetix.romanovna.R.id.bottomNavigation);
      if (bottomNavigation != null) {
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
                  // In this layout rootView is a descendant found by id, not the root. A layout
                  // without root_view therefore raises the missing-view exception here.
                  id = R.id.root_view;
                  CoordinatorLayout rootView = ViewBindings.findChildViewById(view, R.id.root_view);
                  if (rootView != null) {
                    id = R.id.toolbar_actionbar;
                    View toolbarActionbar = ViewBindings.findChildViewById(view, R.id.toolbar_actionbar);
                    if (toolbarActionbar != null) {
                      // The included toolbar layout gets its own binding as soon as it is found,
                      // before toolbar_shadow and view_error are checked.
                      LayoutToolbarBinding binding_toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbar);
                      id = R.id.toolbar_shadow;
                      View toolbarShadow = ViewBindings.findChildViewById(view, R.id.toolbar_shadow);
                      if (toolbarShadow != null) {
                        id = R.id.view_error;
                        ErrorView viewError = ViewBindings.findChildViewById(view, R.id.view_error);
                        if (viewError != null) {
                          // Only the root is cast here. A root that is not a RelativeLayout fails
                          // with ClassCastException instead of the missing-view exception.
                          return new ActivityGarnetixBinding((RelativeLayout) view, appBar, bottomNavigation, collapsingToolbar, containerCollapsing, fragmentContainer, progressBar, rlActivityView, rootView, binding_toolbarActionbar, toolbarShadow, viewError);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some required view was not found. The message names the id assigned just
    // before that failed lookup.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
