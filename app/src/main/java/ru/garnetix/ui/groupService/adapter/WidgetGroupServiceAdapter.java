/*
 * Feeds a RecyclerView with group service cards showing an image, name, duration, price, and two
 * nested horizontal lists of worker avatars and tags. setAll replaces the whole list, and the
 * currency is read only when a row is bound. Every click in a card reaches the one shared listener
 * with the outer row's adapter position: the row, the record button, an avatar or a tag. The
 * listener can tell these targets apart only by the clicked view.
 */
package ru.garnetix.ui.groupService.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.ui.groupService.model.GroupService;
import ru.garnetix.util.DateUtil;

public class WidgetGroupServiceAdapter extends RecyclerView.Adapter<WidgetGroupServiceAdapter.GroupServiceVH> {

    /**
     * Rows are owned by the adapter; setAll copies into this list rather than keeping the caller's
     * list.
     */
    private final ArrayList<GroupService> items = new ArrayList<>();
    private final SimpleItemClickListener listener;

    /**
     * Stays null until setCurrency is called; binding then falls back to a fixed ruble sign.
     */
    private Currency currency;

    public WidgetGroupServiceAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupServiceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_widget_group_services, parent, false);
        return new GroupServiceVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupServiceVH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class GroupServiceVH extends RecyclerView.ViewHolder {
        private final RecyclerView rvTags, rvWorkers;
        private final TextView tvName, tvPrice, tvDuration;
        private final ImageView image;
        private GroupServiceTagAdapter tagAdapter;

        public GroupServiceVH(View itemView) {
            super(itemView);

            // getAdapterPosition is read at click time, so the position stays correct after the
            // holder is rebound to another item.
            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            itemView.findViewById(R.id.btnRecord).setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            rvTags = itemView.findViewById(R.id.tags);

            rvWorkers = itemView.findViewById(R.id.rvWorkers);
            // Negative right offset makes worker avatars overlap
            rvWorkers.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, -20, 0);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, true);
            layoutManager.setStackFromEnd(true);
            rvWorkers.setLayoutManager(layoutManager);
            // Taps on a worker avatar ignore the inner position and report the card's own
            // position.
            rvWorkers.setAdapter(new GroupServiceWorkerImageAdapter((view, position) -> listener.onItemClick(view, getAdapterPosition())));

            tvName = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.image);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDuration = itemView.findViewById(R.id.duration);
        }

        public void bind(GroupService item) {

            // Center-crops first, then rounds the corners by the 12dp margin dimension.
            Glide.with(itemView).load(item.getImage()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))).into(image);

            tvName.setText(item.getName());
            // The duration is stored as a string and parsed here; a non-numeric value throws
            // NumberFormatException during bind.
            tvDuration.setText(DateUtil.getUiTime(Integer.parseInt(item.getDuration()), true));
            // A null worker list hides the avatar strip but keeps its space, because INVISIBLE
            // views still take part in layout.
            rvWorkers.setVisibility(item.getWorkers() == null ? View.INVISIBLE : View.VISIBLE);
            ((GroupServiceWorkerImageAdapter) rvWorkers.getAdapter()).setItems(item.getWorkers());

            // A floating cost of 500 gives the from_ot string, 500 and the currency text, joined
            // by spaces; a fixed cost gives 500 and the currency text.
            tvPrice.setText((item.getCostFloating() ? Garnetix.getStr(R.string.from_ot) + " " + item.getCost() : String.valueOf(item.getCost())) + " " + (currency == null ? "₽" : currency.getAbbr()));

            // A new tag adapter is made on every bind, so a recycled holder never keeps tags from
            // its previous item.
            tagAdapter = new GroupServiceTagAdapter((view, position) -> listener.onItemClick(view, getAdapterPosition()));
            tagAdapter.setAll(item.getTags());
            rvTags.setAdapter(tagAdapter);
        }
    }


    /**
     * A null list throws NullPointerException after the old rows have already been cleared.
     */
    public void setAll(List<GroupService> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * The currency is only stored; rows already on screen keep their old price text until they are
     * bound again.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
