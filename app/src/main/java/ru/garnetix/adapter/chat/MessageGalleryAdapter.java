/*
 * Shows a list of chat attachments, each with a remove button. setImages copies the given list,
 * getItemViewType picks an image or file layout for each item, and onBindViewHolder passes the
 * item to its holder's render method. A remove click only reports the current position to the
 * PhotoClickListener; the item leaves this list only when removeAt is called.
 */
package ru.garnetix.adapter.chat;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import ru.garnetix.listener.PhotoClickListener;
import ru.garnetix.migration.entity.ServerImage;
import ru.garnetix.preferences.Preferences;

public class MessageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A shared base for both holder types, so onBindViewHolder can bind any item through one
     * render call.
     */
    public abstract class RenderViewHolder<M> extends RecyclerView.ViewHolder {

        RenderViewHolder(View v) {
            super(v);
        }

        public abstract void render(M item);

        Drawable createRemoveBackground() {
            GradientDrawable d = new GradientDrawable();

            d.setShape(GradientDrawable.OVAL);
            d.setCornerRadius(Garnetix.getDensity() * 2f);

            // The theme is read on every call, so a theme change shows up the next time a row is
            // rendered.
            int color = Preferences.getInstance().isDarkTheme() ? R.color.gray_01_dark : R.color.gray_01_light;
            d.setColor(Garnetix.getClr(color));

            return d;
        }
    }

    public class ImageHolder extends RenderViewHolder<ServerImage> implements View.OnClickListener {

        private final ImageView removeButton;
        private final ImageView imageView;

        ImageHolder(View v) {
            super(v);

            removeButton = v.findViewById(net.garnetix.romanovna.R.id.ivCheckbox);
            imageView = v.findViewById(net.garnetix.romanovna.R.id.example);

            // Only the remove button listens for clicks; a tap elsewhere on the row is not handled
            // here.
            removeButton.setOnClickListener(this);
        }

        @Override
        public void render(ServerImage item) {
            Glide.with(itemView).load(item.getMedium())
                    .apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(Garnetix.getDimen(R.dimen.margin_2dp))
                    ))
                    .into(imageView);

            removeButton.setBackground(createRemoveBackground());
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition takes earlier removals into account, so the reported position
            // matches the current list even after rows above this one were removed.
            listener.onDeleteClick(getAdapterPosition());
        }
    }

    public class FileHolder extends RenderViewHolder<ServerImage> implements View.OnClickListener {

        private final ImageView removeButton;
        private final TextView name;
        private final ImageView background;
        private final TextView extensionSize;

        FileHolder(@NonNull View v) {
            super(v);

            removeButton = v.findViewById(net.garnetix.romanovna.R.id.ivCheckbox);
            name = v.findViewById(net.garnetix.romanovna.R.id.name);
            background = v.findViewById(net.garnetix.romanovna.R.id.example);
            extensionSize = v.findViewById(R.id.type_and_size);

            removeButton.setOnClickListener(this);
        }

        @Override
        public void render(ServerImage item) {
            background.setBackground(createBackground());
            removeButton.setBackground(createRemoveBackground());

            name.setText(item.getFileName());
            // Joins the extension and the size with a comma, so pdf and 12 KB become "pdf, 12 KB".
            extensionSize.setText(String.format("%s, %s", item.getExtension(), item.getFileSize()));
        }

        public Drawable createBackground() {
            GradientDrawable d = new GradientDrawable();

            d.setCornerRadius(Garnetix.getDensity() * 2f);

            int color = Preferences.getInstance().isDarkTheme() ? R.color.gray_03_dark : R.color.gray_03_light;
            d.setColor(Garnetix.getClr(color));

            return d;
        }

        @Override
        public void onClick(View v) {
            listener.onDeleteClick(getAdapterPosition());
        }
    }

    private ArrayList<ServerImage> files = new ArrayList<>();

    private final PhotoClickListener listener;

    public MessageGalleryAdapter(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return files.get(position).isImage() ? R.layout.list_item_chat_add_image : R.layout.list_item_chat_add_file;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        return viewType == R.layout.list_item_chat_add_image ? new ImageHolder(view) : new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because onCreateViewHolder creates only ImageHolder or
        // FileHolder, and both extend RenderViewHolder of ServerImage.
        RenderViewHolder<ServerImage> h = (RenderViewHolder<ServerImage>) holder;

        h.render(files.get(position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setImages(ArrayList<ServerImage> images) {
        // A copy, so removeAt shrinks only the adapter's list and not the caller's.
        this.files = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved redraws only the removed row and shifts the later ones. The position must
     * lie within the current list, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        files.remove(position);

        notifyItemRemoved(position);
    }
}
