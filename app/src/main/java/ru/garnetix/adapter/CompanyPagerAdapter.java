/*
 * Pages through companies, each page showing the company's large image with rounded corners, its
 * name, address, distance and categories, and its rating both as a number and as a read-only star
 * bar. Three views on a page, the popup, the card itself and the route button, share one click
 * handler that passes the tapped view and the page position to the listener, so the listener tells
 * the actions apart by the view. setCompanies replaces the list and addItems extends it, and both
 * rebind every page.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.Company;

public class CompanyPagerAdapter extends RecyclerPagerAdapter {
    private ArrayList<Company> companies = new ArrayList<>();
    private final SimpleItemClickListener listener;

    public CompanyPagerAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item_company, parent, false);
        return new CompanyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Company company = companies.get(position);
        CompanyHolder viewHolder = (CompanyHolder) holder;
        // Center-crop runs before rounding, so the corners are cut on the already cropped image;
        // the radius is the margin_2dp dimension.
        Glide.with(holder.itemView)
                .load(company.getImage().getBig())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Garnetix.getDimen(R.dimen.margin_2dp))))
                .into(viewHolder.icon);
        viewHolder.address.setText(company.getAddressString());
        viewHolder.name.setText(company.getName());
        viewHolder.distance.setText(company.getDistanceText());
        viewHolder.rating.setText(String.valueOf(company.getRating()));
        viewHolder.ratingBar.setRating(company.getRating());
        // Set on each bind, so the stars only show the rating and cannot be changed by touch.
        viewHolder.ratingBar.setIsIndicator(true);
        viewHolder.categories.setText(company.getCategoriesString());
    }

    @Override
    protected void onNotifyItemChanged(ViewHolder holder) {

    }

    /**
     * Keeps the caller's list object itself, so later addItems calls append to that same list.
     */
    public void setCompanies(ArrayList<Company> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Company> companies) {
        this.companies.addAll(companies);
        notifyDataSetChanged();
    }

    class CompanyHolder extends ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView rating;
        private final RatingBar ratingBar;
        private final TextView name;
        private final TextView address;
        private final TextView distance;
        private final TextView categories;

        CompanyHolder(View v) {
            super(v);
            v.findViewById(R.id.popup).setOnClickListener(this);
            v.findViewById(R.id.card_view).setOnClickListener(this);
            v.findViewById(R.id.route_button).setOnClickListener(this);
            icon = v.findViewById(R.id.icon);
            rating = v.findViewById(R.id.rating);
            ratingBar = v.findViewById(R.id.rating_bar);
            name = v.findViewById(R.id.name);
            address = v.findViewById(R.id.address);
            distance = v.findViewById(R.id.distance);
            categories = v.findViewById(R.id.categories);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) when the page is clicked
            // while its data is being removed or rebound, and that value is passed on unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
