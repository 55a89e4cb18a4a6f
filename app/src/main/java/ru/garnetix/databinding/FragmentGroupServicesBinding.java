/*
 * Holds typed references to the group services screen: an empty-list panel, a reset-filters text
 * and three RecyclerViews under a ConstraintLayout root. Callers either use inflate, which builds
 * the tree and hands it to bind, or call bind directly on a tree that is already inflated. bind
 * looks up each required child by id in a fixed order. It either builds the binding or throws a
 * NullPointerException that names the first id it could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentGroupServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView resetFilters;

  @NonNull
  public final RecyclerView rvCalendarDays;

  @NonNull
  public final RecyclerView rvFilterTags;

  @NonNull
  public final RecyclerView rvGroupServices;

  private FragmentGroupServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull TextView resetFilters,
      @NonNull RecyclerView rvCalendarDays, @NonNull RecyclerView rvFilterTags,
      @NonNull RecyclerView rvGroupServices) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.resetFilters = resetFilters;
    this.rvCalendarDays = rvCalendarDays;
    this.rvFilterTags = rvFilterTags;
    this.rvGroupServices = rvGroupServices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. When attachToParent is true the view is added
    // afterwards with addView, so a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.fragment_group_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupServicesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. For example, if rvFilterTags is absent, the message names that resource.
    int id;
    missingId: {
      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.resetFilters;
      TextView resetFilters = ViewBindings.findChildViewById(rootView, id);
      if (resetFilters == null) {
        break missingId;
      }

      id = R.id.rvCalendarDays;
      RecyclerView rvCalendarDays = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendarDays == null) {
        break missingId;
      }

      id = R.id.rvFilterTags;
      RecyclerView rvFilterTags = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterTags == null) {
        break missingId;
      }

      id = R.id.rvGroupServices;
      RecyclerView rvGroupServices = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupServices == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Three of them are
      // RecyclerViews, so a swapped pair would still compile but bind the wrong lists.
      return new FragmentGroupServicesBinding((ConstraintLayout) rootView, emptyList, resetFilters,
          rvCalendarDays, rvFilterTags, rvGroupServices);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
