/*
 * Gives typed access to the fourteen child views of the fragment_services_description layout,
 * among them a NestedScrollView and two RecyclerViews. inflate produces a detached tree and
 * optionally adds it to a parent. bind then looks up each id in constructor order. It either
 * returns a fully populated binding or throws a NullPointerException naming the first absent view.
 * All fields point into the tree returned by getRoot.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentServicesDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final RelativeLayout descriptionButton;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivWs;

  @NonNull
  public final TextView recordButton;

  /**
   * The layout must declare a NestedScrollView at this id, or the typed assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final NestedScrollView serviceView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWorkersName;

  @NonNull
  public final RecyclerView workExamples;

  @NonNull
  public final LinearLayout workersArea;

  @NonNull
  public final RecyclerView workersList;

  /**
   * Arguments arrive in the same order bind looks them up, and bind has already null-checked each
   * one.
   */
  private FragmentServicesDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cost, @NonNull RelativeLayout descriptionButton,
      @NonNull ImageView ivAddIcon, @NonNull ImageView ivWs, @NonNull TextView recordButton,
      @NonNull NestedScrollView serviceView, @NonNull TextView time,
      @NonNull TextView titleDescription, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull TextView tvWorkersName, @NonNull RecyclerView workExamples,
      @NonNull LinearLayout workersArea, @NonNull RecyclerView workersList) {
    this.rootView = rootView;
    this.cost = cost;
    this.descriptionButton = descriptionButton;
    this.ivAddIcon = ivAddIcon;
    this.ivWs = ivWs;
    this.recordButton = recordButton;
    this.serviceView = serviceView;
    this.time = time;
    this.titleDescription = titleDescription;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvWorkersName = tvWorkersName;
    this.workExamples = workExamples;
    this.workersArea = workersArea;
    this.workersList = workersList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are dropped, so the caller supplies container
    // params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the view is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_services_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Ids here come from three R classes: the imported one, the fully qualified one and
      // androidx.media's. Lookup is by integer value, so each must equal the id set on the
      // matching view in this layout.
      id = net.garnetix.romanovna.R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.description_button;
      RelativeLayout descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_ws;
      ImageView ivWs = ViewBindings.findChildViewById(rootView, id);
      if (ivWs == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.service_view;
      NestedScrollView serviceView = ViewBindings.findChildViewById(rootView, id);
      if (serviceView == null) {
        break missingId;
      }

      // The time id is taken from the androidx.media library's R class. The view with that id in
      // this layout must carry the same integer value, or the lookup returns null and bind throws.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvWorkersName;
      TextView tvWorkersName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkersName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.work_examples;
      RecyclerView workExamples = ViewBindings.findChildViewById(rootView, id);
      if (workExamples == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.workers_area;
      LinearLayout workersArea = ViewBindings.findChildViewById(rootView, id);
      if (workersArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.workers_list;
      RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);
      if (workersList == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a RelativeLayout. Binding any other root
      // throws ClassCastException.
      return new FragmentServicesDescriptionBinding((RelativeLayout) rootView, cost,
          descriptionButton, ivAddIcon, ivWs, recordButton, serviceView, time, titleDescription,
          tvDescription, tvName, tvWorkersName, workExamples, workersArea, workersList);
    }
    // id still holds the lookup that broke out. For instance, if only workersList is missing, all
    // thirteen earlier views were found, id equals workers_list, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
