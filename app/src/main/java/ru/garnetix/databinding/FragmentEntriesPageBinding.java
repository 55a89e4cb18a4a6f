/*
 * Gives typed access to the fragment_entries_page layout: an included layout wrapped as
 * MessageNoAuthEntriesBinding, a LinearLayout, a SlidingTabLayout and a ViewPager. inflate creates
 * the tree and forwards it to bind. bind checks each child in order, wraps the included one in its
 * own binding, and builds the object through the private constructor.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.R;
import ru.garnetix.view.SlidingTabLayout;

public final class FragmentEntriesPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as a nested binding, so the included layout's own children are reached through this
   * field.
   */
  @NonNull
  public final MessageNoAuthEntriesBinding authLayout;

  @NonNull
  public final LinearLayout entriesLayout;

  /**
   * An app-level view class, so the layout element under this ID must be a SlidingTabLayout or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final SlidingTabLayout indicator;

  @NonNull
  public final ViewPager pager;

  private FragmentEntriesPageBinding(@NonNull RelativeLayout rootView,
      @NonNull MessageNoAuthEntriesBinding authLayout, @NonNull LinearLayout entriesLayout,
      @NonNull SlidingTabLayout indicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.authLayout = authLayout;
    this.entriesLayout = entriesLayout;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntriesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntriesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_entries_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntriesPageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.auth_layout;
      // Looked up as a plain View because it is passed to the nested binding's bind right after
      // the null check.
      View authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }
      // The nested bind runs before entries_layout, indicator and pager are searched for. An
      // exception from it therefore surfaces before any later missing view could be reported.
      MessageNoAuthEntriesBinding binding_authLayout = MessageNoAuthEntriesBinding.bind(authLayout);

      id = R.id.entries_layout;
      LinearLayout entriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (entriesLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      SlidingTabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind have succeeded. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentEntriesPageBinding((RelativeLayout) rootView, binding_authLayout,
          entriesLayout, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
