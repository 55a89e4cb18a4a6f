/*
 * Binds the city-choice screen's layout to typed view fields. inflate builds the tree from
 * fragment_choose_city and passes its root to bind. bind looks up each required child by id and
 * wraps the three included sub-layouts in their own binding objects. It then stores everything
 * through the private constructor. bind can also be called on a root that was inflated elsewhere,
 * and both paths run the same lookups, so a binding never holds a null view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChooseCityBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout; getRoot hands it out so a fragment or
   * parent can show it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final CardView cityLayout;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final CardView countryLayout;

  @NonNull
  public final TextView countryName;

  /**
   * Kept as the included layout's own binding rather than a raw View, so its children are reached
   * through this object.
   */
  @NonNull
  public final ListItemNoCityBinding itemNoCity;

  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final MessageNoCityBinding messageNoCity;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final SearchView search;

  private FragmentChooseCityBinding(@NonNull RelativeLayout rootView, @NonNull TextView cityLabel,
      @NonNull CardView cityLayout, @NonNull TextView countryLabel,
      @NonNull CardView countryLayout, @NonNull TextView countryName,
      @NonNull ListItemNoCityBinding itemNoCity, @NonNull MessageLoadingErrorBinding messageLoadingError,
      @NonNull MessageNoCityBinding messageNoCity, @NonNull RecyclerView rvCities,
      @NonNull SearchView search) {
    this.rootView = rootView;
    this.cityLabel = cityLabel;
    this.cityLayout = cityLayout;
    this.countryLabel = countryLabel;
    this.countryLayout = countryLayout;
    this.countryName = countryName;
    this.itemNoCity = itemNoCity;
    this.messageLoadingError = messageLoadingError;
    this.messageNoCity = messageNoCity;
    this.rvCities = rvCities;
    this.search = search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is not attached; the caller
    // must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit its type;
    // attaching is done by hand below. A true attachToParent with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated tree goes through the same
    // required-view checks as one bound from elsewhere.
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Each step writes id before it searches, so a break leaves id naming the view that was not
    // found. For example, if city_label exists but city_layout does not, control leaves at the
    // second break with city_layout's id in id.
    missingId: {
      id = R.id.city_label;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      // Ids here come from both ru.garnetix.R and net.garnetix.romanovna.R; each one has to match
      // a view present under the inflated root, or the lookup returns null and binding stops.
      id = net.garnetix.romanovna.R.id.city_layout;
      CardView cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.country_label;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.country_layout;
      CardView countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.item_no_city;
      // Included layouts are found as plain Views and are only wrapped in their binding after the
      // null check, so bind is never called with null.
      View itemNoCity = ViewBindings.findChildViewById(rootView, id);
      if (itemNoCity == null) {
        break missingId;
      }
      ListItemNoCityBinding binding_itemNoCity = ListItemNoCityBinding.bind(itemNoCity);

      id = R.id.message_loading_error;
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = net.garnetix.romanovna.R.id.message_no_city;
      View messageNoCity = ViewBindings.findChildViewById(rootView, id);
      if (messageNoCity == null) {
        break missingId;
      }
      MessageNoCityBinding binding_messageNoCity = MessageNoCityBinding.bind(messageNoCity);

      id = net.garnetix.romanovna.R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout's root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentChooseCityBinding((RelativeLayout) rootView, cityLabel, cityLayout,
          countryLabel, countryLayout, countryName, binding_itemNoCity, binding_messageLoadingError,
          binding_messageNoCity, rvCities, search);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/name text, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a partly filled binding, which is why every field can be
    // marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
