/*
 * Connects the fragment_worker layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up thirteen required children by id in a fixed order: layout, image,
 * text, RecyclerView and NestedScrollView views. It then hands them, together with the
 * RelativeLayout root, to the private constructor. The first child that is not found stops the
 * lookup and is named in a NullPointerException, so a layout without any of these views fails when
 * it is bound rather than when a field is first used.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWorkerBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. A root of any other type makes bind throw
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All view fields are final and non-null, because bind builds the object only once every lookup
   * has returned a view.
   */
  @NonNull
  public final RelativeLayout descriptionButton;

  @NonNull
  public final ImageView ivWs;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoArea;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final TextView showAllWorkerServices;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RecyclerView workExamples;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerType;

  /**
   * Found as a descendant of the root, so this scroll container is not itself the root.
   */
  @NonNull
  public final NestedScrollView workerView;

  /**
   * Private, so instances come only from bind, which supplies only non-null views.
   */
  private FragmentWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout descriptionButton, @NonNull ImageView ivWs, @NonNull ImageView logo,
      @NonNull RelativeLayout logoArea, @NonNull TextView recordButton,
      @NonNull RecyclerView servicesList, @NonNull TextView showAllWorkerServices,
      @NonNull TextView titleDescription, @NonNull TextView tvDescription,
      @NonNull RecyclerView workExamples, @NonNull TextView workerName,
      @NonNull TextView workerType, @NonNull NestedScrollView workerView) {
    this.rootView = rootView;
    this.descriptionButton = descriptionButton;
    this.ivWs = ivWs;
    this.logo = logo;
    this.logoArea = logoArea;
    this.recordButton = recordButton;
    this.servicesList = servicesList;
    this.showAllWorkerServices = showAllWorkerServices;
    this.titleDescription = titleDescription;
    this.tvDescription = tvDescription;
    this.workExamples = workExamples;
    this.workerName = workerName;
    this.workerType = workerType;
    this.workerView = workerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent supplying layout parameters. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. If both logo and worker_view are absent, the
    // message names logo because it is checked earlier.
    missingId: {
      id = net.garnetix.romanovna.R.id.description_button;
      RelativeLayout descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.iv_ws;
      ImageView ivWs = ViewBindings.findChildViewById(rootView, id);
      if (ivWs == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      RelativeLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.show_all_worker_services;
      TextView showAllWorkerServices = ViewBindings.findChildViewById(rootView, id);
      if (showAllWorkerServices == null) {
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

      id = net.garnetix.romanovna.R.id.work_examples;
      RecyclerView workExamples = ViewBindings.findChildViewById(rootView, id);
      if (workExamples == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = R.id.worker_type;
      TextView workerType = ViewBindings.findChildViewById(rootView, id);
      if (workerType == null) {
        break missingId;
      }

      id = R.id.worker_view;
      NestedScrollView workerView = ViewBindings.findChildViewById(rootView, id);
      if (workerView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups have succeeded.
      return new FragmentWorkerBinding((RelativeLayout) rootView, descriptionButton, ivWs, logo,
          logoArea, recordButton, servicesList, showAllWorkerServices, titleDescription,
          tvDescription, workExamples, workerName, workerType, workerView);
    }
    // id still holds the value from the failed step, and getResourceName turns it into text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
