/*
 * Binds the map screen: a RelativeLayout root holding a Google Maps MapView and an image button.
 * inflate builds the tree from the map layout and bind finds both children. If either child is
 * missing, bind throws a NullPointerException naming the first missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.garnetix.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton findMeButton;

  /**
   * Only the reference is held. Nothing here forwards lifecycle calls such as onCreate or
   * onResume, which MapView needs from its owner before it draws.
   */
  @NonNull
  public final MapView mapBig;

  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton findMeButton, @NonNull MapView mapBig) {
    this.rootView = rootView;
    this.findMeButton = findMeButton;
    this.mapBig = mapBig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below. Passing true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both ids are missing, the message names this one.
      id = net.garnetix.romanovna.R.id.find_me_button;
      ImageButton findMeButton = ViewBindings.findChildViewById(rootView, id);
      if (findMeButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.mapBig;
      MapView mapBig = ViewBindings.findChildViewById(rootView, id);
      if (mapBig == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new FragmentMapBinding((RelativeLayout) rootView, findMeButton, mapBig);
    }
    // Reached only after a break, naming the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
