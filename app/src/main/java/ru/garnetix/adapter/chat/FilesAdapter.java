/*
 * Lays out a chat message's attachments as a grid of cells, choosing an image or a file layout for
 * each ServerImage. Images are loaded with Glide at medium size, center-cropped with rounded
 * corners. Other files show a tinted square with their size and extension. Cell size is half of
 * Garnetix.getWidth() divided by the value given to setColons, so setColons must set a nonzero
 * value before the first bind. Clicks go to the ChatFragment.OnMessageClick listener: images as a
 * gallery list with a start index, other files one at a time.
 */
package ru.garnetix.adapter.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.fragment.chat.ChatFragment;
import ru.garnetix.migration.entity.ServerImage;
import ru.garnetix.util.ColorUtils;

public class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView imageView;

        ImageHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.image);
        }

        @Override
        public void onClick(View v) {
            ServerImage file = files.get(getAdapterPosition());

            // The gallery is built from image items only, so the index passed on counts within
            // that filtered list. For items [image A, document, image B], a click on image B at
            // position 2 gives the list [A, B] and index 1.
            ArrayList<ServerImage> images = new ArrayList<>();

            for (int i = 0, size = files.size(); i < size; i++) {
                ServerImage file1 = files.get(i);

                if (file1.isImage()) {
                    images.add(file1);
                }
            }

            listener.onImageClick(images, images.indexOf(file));
        }
    }

    public class FileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout internal;
        private final TextView size;
        private final TextView extension;

        FileHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            internal = itemView.findViewById(R.id.internal_layout);
            size = itemView.findViewById(R.id.size);
            extension = itemView.findViewById(R.id.extension);
        }

        @Override
        public void onClick(View v) {
            listener.onFileClick(files.get(getAdapterPosition()));
        }
    }

    private final ChatFragment.OnMessageClick listener;
    private ArrayList<ServerImage> files = new ArrayList<>();

    /**
     * Computed once when the adapter is created; for example, a width of 1080 gives 540.
     */
    private final int maxPixels = (int) (Garnetix.getWidth() * 0.5);

    private int colons;

    FilesAdapter(ChatFragment.OnMessageClick listener) {
        this.listener = listener;
    }

    void setFiles(ArrayList<ServerImage> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
     * directly and choose the holder class from it.
     */
    @Override
    public int getItemViewType(int position) {
        return files.get(position).isImage() ? R.layout.list_item_chat_image : R.layout.list_item_chat_file;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        return viewType == R.layout.list_item_chat_image ? new ImageHolder(view) : new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;

            // With maxPixels 540 and colons 3, each image is at least 180 pixels wide.
            imageHolder.imageView.setMinimumWidth(maxPixels / colons);

            Glide.with(holder.itemView.getContext())
                    .load(files.get(position).getMedium())
                    .apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(Garnetix.getDimen(R.dimen.margin_4dp))
                    ))
                    .into(imageHolder.imageView);
        } else {
            FileHolder fileHolder = (FileHolder) holder;

            ServerImage file = files.get(position);

            // File cells are fixed squares of the same cell size, 180 by 180 in the example above.
            fileHolder.internal.setLayoutParams(new LinearLayout.LayoutParams(maxPixels / colons, maxPixels / colons));

            fileHolder.size.setText(file.getFileSize());

            // The cell background is derived from the file id.
            fileHolder.itemView.setBackground(ColorUtils.createRoundedBackground(file.getId()));
            fileHolder.extension.setText(file.getExtension());
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    void setColons(int colons) {
        this.colons = colons;
    }
}
