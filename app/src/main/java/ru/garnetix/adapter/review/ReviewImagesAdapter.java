/*
 * Shows review images as circle-cropped thumbnails loaded with Glide from each item's big image
 * URL. Tapping a thumbnail passes its position and the whole image list to the
 * CollectionClickListener given at construction.
 */
package ru.garnetix.adapter.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.company.CollectionClickListener;
import ru.garnetix.migration.entity.ImageAdapter;

public class ReviewImagesAdapter extends RecyclerView.Adapter<ReviewImagesAdapter.ReviewImagesVH> {

    /**
     * Held through a wildcard type so lists of any ImageAdapter subtype can be shown. onClick
     * casts it back when passing it on.
     */
    private ArrayList<? extends ImageAdapter> images = new ArrayList<>();
    private final CollectionClickListener listener;

    /**
     * The listener is called on every tap with no null check, so it must be non-null.
     */
    ReviewImagesAdapter(CollectionClickListener listener) {
        this.listener = listener;
    }

    public void setImages(ArrayList<?extends ImageAdapter> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public ReviewImagesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review_images, parent, false);
        return new ReviewImagesVH(view);
    }

    @Override
    public void onBindViewHolder(ReviewImagesVH holder, int position) {
        final ImageAdapter image = images.get(position);
        // Unlike the worker icons, no empty-URL branch exists here, so every item's big image is
        // requested as it stands.
        Glide.with(holder.itemView.getContext())
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(image.getBig())
                .into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ReviewImagesVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView ivImage;

        ReviewImagesVH(View view){
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            ivImage.setOnClickListener(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the tapped item's index in the current data. The unchecked
            // cast only changes the static type, so the listener gets the same list object the
            // adapter displays.
            listener.onCollectionClicked(getAdapterPosition(), (ArrayList<ImageAdapter>)images);
        }
    }
}
