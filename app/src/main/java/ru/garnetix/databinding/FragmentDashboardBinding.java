/*
 * Binds the dashboard layout, whose FrameLayout root also serves as the nsvDashboard field, and
 * looks up one RecyclerView of widgets inside it. inflate builds the tree from fragment_dashboard
 * and passes its root to bind. bind throws, naming the id, if the widgets list is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final FrameLayout nsvDashboard;

  @NonNull
  public final RecyclerView widgets;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nsvDashboard, @NonNull RecyclerView widgets) {
    this.rootView = rootView;
    this.nsvDashboard = nsvDashboard;
    this.widgets = widgets;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done below when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before widgets is searched.
      FrameLayout nsvDashboard = (FrameLayout) rootView;

      // This is the only id lookup, so a break here always leaves id holding the widgets id.
      id = net.garnetix.romanovna.R.id.widgets;
      RecyclerView widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((FrameLayout) rootView, nsvDashboard, widgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing widgets view by resource name instead of returning a binding with a null
    // list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
