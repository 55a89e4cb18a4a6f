/*
 * Wraps the catalog-map fragment layout: a ViewPager, a find-me ImageView and a Google Maps
 * MapView under a RelativeLayout root. inflate creates the tree and hands the root to bind. bind
 * checks all three children by id and throws a NullPointerException naming the first missing one.
 * Only views are looked up here.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.MapView;

import ru.garnetix.R;

public final class FragmentCatalogMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager companyPager;

  @NonNull
  public final ImageView findMeButton;

  @NonNull
  public final MapView vMap;

  private FragmentCatalogMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager companyPager, @NonNull ImageView findMeButton, @NonNull MapView vMap) {
    this.rootView = rootView;
    this.companyPager = companyPager;
    this.findMeButton = findMeButton;
    this.vMap = vMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout params; when attachToParent is
    // true the view is added manually, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_catalog_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run company_pager, find_me_button, then vMap. For example, with only vMap absent,
      // the first two succeed and the error names vMap.
      id = net.garnetix.romanovna.R.id.company_pager;
      ViewPager companyPager = ViewBindings.findChildViewById(rootView, id);
      if (companyPager == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.find_me_button;
      ImageView findMeButton = ViewBindings.findChildViewById(rootView, id);
      if (findMeButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.vMap;
      MapView vMap = ViewBindings.findChildViewById(rootView, id);
      if (vMap == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentCatalogMapBinding((RelativeLayout) rootView, companyPager, findMeButton,
          vMap);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
