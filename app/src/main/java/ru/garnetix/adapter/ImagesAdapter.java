/*
 * Shows server images, each loaded from its link through Glide with a center crop and corners
 * rounded by the margin_12dp dimension. Tapping anywhere on a row sends that view and the row's
 * adapter position to the listener. setModel swaps in the list object it is given and rebinds
 * every row.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.ServerImage;

public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so nothing is bound before setModel.
     */
    private ArrayList<ServerImage> files = new ArrayList<>();
    private final SimpleItemClickListener listener;

    public ImagesAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false);
        return new ViewHolderImage(v);
    }

    public void setModel(ArrayList<ServerImage> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderImage viewHolder = (ViewHolderImage) holder;
        // Calling into on a recycled ImageView makes Glide drop any earlier load into it, so a
        // reused row does not get the image of its previous position; the crop comes before the
        // rounding.
        Glide.with(viewHolder.itemView.getContext())
                .load(files.get(position).link)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                .into(viewHolder.content);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class ViewHolderImage extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView content;

        public ViewHolderImage(View v) {
            super(v);
            content = v.findViewById(R.id.content);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is -1 (RecyclerView.NO_POSITION) if the row is tapped while its data is
            // being removed or rebound.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
