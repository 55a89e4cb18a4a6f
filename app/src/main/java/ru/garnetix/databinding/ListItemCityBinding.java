/*
 * Keeps references to the two children of a city list row, a name label and a separator, under a
 * RelativeLayout root. inflate builds the row from its layout and hands the root to bind. bind
 * finds both children by ID and either returns a complete instance or throws for the first one it
 * cannot find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityName;

  /**
   * Typed as a plain View, so any view class the layout uses for this ID satisfies the lookup.
   */
  @NonNull
  public final View citySeparator;

  private ListItemCityBinding(@NonNull RelativeLayout rootView, @NonNull TextView cityName,
      @NonNull View citySeparator) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.citySeparator = citySeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is done below, and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // city_name is checked first, so if both views are absent the error names city_name.
      id = net.garnetix.romanovna.R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.city_separator;
      View citySeparator = ViewBindings.findChildViewById(rootView, id);
      if (citySeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after both
      // children were found.
      return new ListItemCityBinding((RelativeLayout) rootView, cityName, citySeparator);
    }
    // id still holds the ID whose lookup returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
