/*
 * Backs a picker of phone country codes built from MobileCode entries held in its own list rather
 * than in ArrayAdapter's storage, which is why count and item lookup are overridden to read that
 * list. The selected value shows only the code, while the open list shows the code in parentheses
 * next to the country name. Text is white under the dark theme and black otherwise, chosen on
 * every call.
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

public class CountriesAdapter extends ArrayAdapter {
    private List<MobileCode> countries = new ArrayList<>();

    public CountriesAdapter(@NonNull Context context) {
        super(context, R.layout.list_item_country_code, android.R.id.text1);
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
        // A new row is inflated on every call and convertView is not reused, so this view never
        // carries state from another position.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_code, parent, false);
        TextView textView = layout.findViewById(R.id.text1);
        if (Preferences.getInstance().isDarkTheme()) {
            textView.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            textView.setTextColor(Garnetix.getClr(R.color.black));
        }
        textView.setText(countries.get(position).getCode());
        return layout;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Drop-down rows are recycled: the first inflation tags the view with a holder, and later
        // calls reuse that holder and only rewrite its text and colour.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
            holder = new ViewHolder();
            holder.position = position;
            holder.countryCode = convertView.findViewById(R.id.country_code);
            holder.countryName = convertView.findViewById(R.id.country_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MobileCode c = countries.get(position);

        // E.g. a code of 44 is shown as "(44)".
        String code = "(" + c.getCode() + ")";
        holder.countryCode.setText(code);
        holder.countryName.setText(c.getName());
        holder.position = position;

        // Colour is reapplied on every bind, so a reused row follows the current theme setting.
        if (Preferences.getInstance().isDarkTheme()) {
            holder.countryCode.setTextColor(Garnetix.getClr(R.color.white));
            holder.countryName.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            holder.countryCode.setTextColor(Garnetix.getClr(R.color.black));
            holder.countryName.setTextColor(Garnetix.getClr(R.color.black));
        }

        return convertView;
    }

    public void setCountries(List<MobileCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        int position;
        TextView countryCode;
        TextView countryName;
    }
}
