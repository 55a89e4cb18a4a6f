/*
 * Binds the country-choice layout, whose root is a ScrollView, to typed fields for the country
 * list, the search text field and the card around it. inflate builds the tree from
 * fragment_choose_country and passes its root to bind. bind resolves the three children in a fixed
 * order and builds the binding only when all three are found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChooseCountryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final EditText countrySearch;

  @NonNull
  public final CardView searchCard;

  private FragmentChooseCountryBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView countryList, @NonNull EditText countrySearch,
      @NonNull CardView searchCard) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.countrySearch = countrySearch;
    this.searchCard = searchCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes the layout params; attaching, if asked,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCountryBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Lookups run in order country_list, country_search, search_card; if several are missing, only
    // the first in that order is reported.
    missingId: {
      id = net.garnetix.romanovna.R.id.country_list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.country_search;
      EditText countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      // The cast requires fragment_choose_country's root to be a ScrollView; any other root type
      // throws ClassCastException here.
      return new FragmentChooseCountryBinding((ScrollView) rootView, countryList, countrySearch,
          searchCard);
    }
    // Converts the id left by the failed lookup into its resource name so the exception message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
