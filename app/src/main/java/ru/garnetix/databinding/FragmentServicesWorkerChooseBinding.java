/*
 * Binds the fragment_services_worker_choose layout: a RelativeLayout root containing a label area,
 * a name TextView and a RecyclerView of worker services. inflate creates the tree without
 * attaching it, adds it to parent when asked, and passes it to bind, which checks the three ids in
 * order. A returned binding has every field non-null. A missing view ends in a
 * NullPointerException that names it.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentServicesWorkerChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout serviceLabelArea;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RecyclerView workersServices;

  private FragmentServicesWorkerChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout serviceLabelArea, @NonNull TextView tvName,
      @NonNull RecyclerView workersServices) {
    this.rootView = rootView;
    this.serviceLabelArea = serviceLabelArea;
    this.tvName = tvName;
    this.workersServices = workersServices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout params are dropped, so the caller must give params
    // when adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned view is the layout root, not
    // parent. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_services_worker_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // All three ids come from the fully qualified R class. Because findChildViewById compares
      // integer values, each must equal the id on the matching view in this layout.
      id = net.garnetix.romanovna.R.id.service_label_area;
      RelativeLayout serviceLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabelArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.workers_services;
      RecyclerView workersServices = ViewBindings.findChildViewById(rootView, id);
      if (workersServices == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentServicesWorkerChooseBinding((RelativeLayout) rootView, serviceLabelArea,
          tvName, workersServices);
    }
    // The message uses the id left by the failing step. If only tvName is missing,
    // serviceLabelArea was found, id equals tvName's value, and workersServices is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
