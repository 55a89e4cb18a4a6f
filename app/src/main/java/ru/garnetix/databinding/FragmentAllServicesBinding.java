/*
 * Wraps the all-services fragment layout. It holds two recycler views, a close button, a search
 * field, a card and a linear layout under a RelativeLayout root. The inflate overloads inflate the
 * layout and hand the root to bind. bind looks up the six children in a fixed order and builds the
 * object only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentAllServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allServicesList;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText etServicesSearch;

  @NonNull
  public final CardView nameArea;

  @NonNull
  public final RecyclerView rvCategoriesFilter;

  @NonNull
  public final LinearLayout servicesArea;

  private FragmentAllServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allServicesList, @NonNull ImageView btnClose,
      @NonNull EditText etServicesSearch, @NonNull CardView nameArea,
      @NonNull RecyclerView rvCategoriesFilter, @NonNull LinearLayout servicesArea) {
    this.rootView = rootView;
    this.allServicesList = allServicesList;
    this.btnClose = btnClose;
    this.etServicesSearch = etServicesSearch;
    this.nameArea = nameArea;
    this.rvCategoriesFilter = rvCategoriesFilter;
    this.servicesArea = servicesArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving layout params unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops the inflater from attaching; when attachToParent is set, the view is
    // attached with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllServicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in the order listed. If both btnClose and etServicesSearch are absent, the
      // error names btnClose, because the block breaks at the first failure and the later ids are
      // never checked.
      id = net.garnetix.romanovna.R.id.all_services_list;
      RecyclerView allServicesList = ViewBindings.findChildViewById(rootView, id);
      if (allServicesList == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.etServicesSearch;
      EditText etServicesSearch = ViewBindings.findChildViewById(rootView, id);
      if (etServicesSearch == null) {
        break missingId;
      }

      // This id comes from a different R class than its neighbours, so it must exist in that
      // package's resources for the lookup to succeed.
      id = R.id.name_area;
      CardView nameArea = ViewBindings.findChildViewById(rootView, id);
      if (nameArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rvCategoriesFilter;
      RecyclerView rvCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoriesFilter == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.services_area;
      LinearLayout servicesArea = ViewBindings.findChildViewById(rootView, id);
      if (servicesArea == null) {
        break missingId;
      }

      // All six views are known to be non-null here. The cast requires the root to be a
      // RelativeLayout.
      return new FragmentAllServicesBinding((RelativeLayout) rootView, allServicesList, btnClose,
          etServicesSearch, nameArea, rvCategoriesFilter, servicesArea);
    }
    // The message carries the resource name of the id left by the failed lookup, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
