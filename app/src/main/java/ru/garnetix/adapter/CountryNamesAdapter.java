/*
 * Backs a country picker that shows only country names, read from MobileCode entries in the
 * adapter's own list, with count and item lookup overridden to use that list. The selected value
 * and each drop-down row use separate layouts. Every call inflates a fresh view without reusing
 * convertView, and colours the text white under the dark theme or black otherwise.
 */
package ru.garnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.entity.MobileCode;
import ru.garnetix.preferences.Preferences;

public class CountryNamesAdapter extends ArrayAdapter {
    /**
     * Empty until setCountries, so getCount is 0 and no position is requested before then.
     */
    private List<MobileCode> countries = new ArrayList<>();

    public CountryNamesAdapter(@NonNull Context context) {
        super(context, R.layout.list_item_country_name, android.R.id.text1);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Nullable
    @Override
    public MobileCode getItem(int position) {
        return countries.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country_name, parent, false);
        TextView textView = layout.findViewById(R.id.text1);
        textView.setText(countries.get(position).getName());
        if(Preferences.getInstance().isDarkTheme()) {
            textView.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            textView.setTextColor(Garnetix.getClr(R.color.black));
        }
        return layout;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down layout differs from the selected-value one, and its text view is found by
        // country_name rather than text1.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country_without_code, parent, false);
        TextView textView = layout.findViewById(R.id.country_name);
        textView.setText(countries.get(position).getName());
        if(Preferences.getInstance().isDarkTheme()) {
            textView.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            textView.setTextColor(Garnetix.getClr(R.color.black));
        }
        return layout;
    }

    /**
     * Keeps the given list object itself and redraws the picker.
     */
    public void setCountries(List<MobileCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }
}
