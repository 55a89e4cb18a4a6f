/*
 * Wraps the album fragment layout. It inflates the layout or takes an existing root, finds the ad
 * pager and the empty-image view by id, and returns an object holding them with the root. Both
 * inflate overloads end in bind, which throws a NullPointerException naming the first id it cannot
 * find.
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

import ru.garnetix.R;
import ru.garnetix.view.CustomViewPager;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager garnetixAdPager;

  @NonNull
  public final LinearLayout emptyImage;

  /**
   * Refers to the same object as rootView, exposed under a public name.
   */
  @NonNull
  public final RelativeLayout layoutAlbum;

  private FragmentAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager garnetixAdPager, @NonNull LinearLayout emptyImage,
      @NonNull RelativeLayout layoutAlbum) {
    this.rootView = rootView;
    this.garnetixAdPager = garnetixAdPager;
    this.emptyImage = emptyImage;
    this.layoutAlbum = layoutAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; the view is
    // added only when asked. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.garnetix_ad_pager;
      CustomViewPager garnetixAdPager = ViewBindings.findChildViewById(rootView, id);
      if (garnetixAdPager == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.empty_image;
      LinearLayout emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type makes these casts throw
      // ClassCastException.
      RelativeLayout layoutAlbum = (RelativeLayout) rootView;

      return new FragmentAlbumBinding((RelativeLayout) rootView, garnetixAdPager, emptyImage,
          layoutAlbum);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
