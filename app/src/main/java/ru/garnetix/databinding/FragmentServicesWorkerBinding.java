/*
 * Binds the fragment_services_worker layout to a hint TextView and a services RecyclerView under a
 * RelativeLayout root. inflate builds the tree detached and adds it to parent on request. bind
 * then checks both ids in order. It returns a populated binding or throws a NullPointerException
 * naming the absent view.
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

public final class FragmentServicesWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dropHint;

  @NonNull
  public final RecyclerView servicesList;

  private FragmentServicesWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dropHint, @NonNull RecyclerView servicesList) {
    this.rootView = rootView;
    this.dropHint = dropHint;
    this.servicesList = servicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout params are ignored until the caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps root as the inflated layout. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_services_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWorkerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // drop_hint comes from the imported R class and services_list from the fully qualified one.
      // Both lookups compare integer values only.
      id = R.id.drop_hint;
      TextView dropHint = ViewBindings.findChildViewById(rootView, id);
      if (dropHint == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentServicesWorkerBinding((RelativeLayout) rootView, dropHint, servicesList);
    }
    // Reached only after a break. If dropHint is absent, id still equals drop_hint, the message
    // names it, and servicesList is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
