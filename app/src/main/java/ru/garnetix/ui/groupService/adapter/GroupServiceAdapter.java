/*
 * Shows group services as cards with an image, title, tags, overlapping worker avatars, duration
 * and price, and appends pages of results through addLoadedItems. Taps on the card, its tag list
 * or its avatar list all report the card's item through onItemClick, while the order button
 * reports it through onBtnOrderClick. A disabled service shows an overlay and hides the order
 * button. Prices use the currency set through setCurrency and fall back to a fixed sign when none
 * is set.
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
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.ui.groupService.model.GroupService;
import ru.garnetix.util.DateUtil;

public class GroupServiceAdapter extends RecyclerView.Adapter<GroupServiceAdapter.GroupServiceVH> {

    /**
     * The adapter owns this list. getItems exposes the same list, so a caller that changes it
     * bypasses the change notifications.
     */
    private final ArrayList<GroupService> items = new ArrayList<>();
    private final ItemClickListener listener;

    /**
     * May stay null, in which case bind uses the hard-coded sign.
     */
    private Currency currency;


    public GroupServiceAdapter(ItemClickListener listener){
        this.listener=listener;
    }

    @NonNull
    @Override
    public GroupServiceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_group_service,parent,false);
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

    public void addLoadedItems(List<GroupService> items){
        // A null page is ignored, leaving the list and its notifications unchanged.
        if (items == null){
            return;
        }

        int oldSize = this.items.size();
        this.items.addAll(items);
        // The inserted range starts at the old end: with 10 rows and a page of 5, rows 10 to 14
        // are announced.
        notifyItemRangeInserted(oldSize,items.size());
    }

    /**
     * Rows already bound are not refreshed; they pick up the new currency only when they are
     * rebound.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public List<GroupService> getItems() {
        return items;
    }

    public void clear(){
        this.items.clear();
        notifyDataSetChanged();
    }

    class GroupServiceVH extends RecyclerView.ViewHolder{

        private final TextView tvTitle;
        private final TextView tvPrice;
        private final TextView tvDuration;
        private final RecyclerView rvTags;
        private final RecyclerView rvWorkers;
        private final TextView btnOrder;
        private final ImageView image;
        private final TextView disabled;
        private final View disabledBackground;

        /**
         * Created once per holder. bind only replaces their data, so the nested adapters are
         * reused across rows.
         */
        private GroupServiceTagAdapter tagAdapter;
        private GroupServiceWorkerImageAdapter workerImageAdapter;

        public GroupServiceVH(@NonNull View view){
            super(view);
            // Click handlers are set once per holder and look up the item by the current adapter
            // position at tap time, so they follow whatever item the holder is bound to.
            view.setOnClickListener(v->listener.onItemClick(items.get(getAdapterPosition())));

            rvTags = view.findViewById(R.id.tags);
            // Taps in the nested tag and avatar lists ignore their own position and report the
            // whole row's item.
            tagAdapter = new GroupServiceTagAdapter((v,pos)->listener.onItemClick(items.get(getAdapterPosition())));
            rvTags.setAdapter(tagAdapter);

            rvWorkers = view.findViewById(R.id.rvWorkers);
            workerImageAdapter= new GroupServiceWorkerImageAdapter((v,pos)->listener.onItemClick(items.get(getAdapterPosition())));
            rvWorkers.setAdapter(workerImageAdapter);
            // Negative right offset makes worker avatars overlap
            rvWorkers.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0,0,-20,0);
                }
            });
            LinearLayoutManager rvWorkerLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, true);
            rvWorkerLayoutManager.setStackFromEnd(true);
            rvWorkers.setLayoutManager(rvWorkerLayoutManager);

            btnOrder = view.findViewById(R.id.btnOrder);
            image = view.findViewById(R.id.image);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvDuration = view.findViewById(R.id.duration);
            disabled = view.findViewById(R.id.tvDisable);
            disabledBackground = view.findViewById(R.id.vDisableBackground);

            btnOrder.findViewById(R.id.btnOrder).setOnClickListener(v->listener.onBtnOrderClick(items.get(getAdapterPosition())));

        }

        public void bind(GroupService item){
            Glide.with(itemView)
                    .load(item.getImage())
                    .apply(new RequestOptions()
                            .transforms(
                                    new CenterCrop(),
                                    new RoundedCorners(Garnetix.getDimen(R.dimen.margin_4dp))
                            ))
                    .into(image)
            ;

            tvTitle.setText(item.getName());
            // Replaced on every bind, so a reused holder does not keep the previous row's tags or
            // workers.
            tagAdapter.setAll(item.getTags());
            workerImageAdapter.setItems(item.getWorkers());

            // One flag drives three views: the overlay and its label are shown and the order
            // button is hidden, or the reverse.
            disabled.setVisibility(item.getDisable()? View.VISIBLE:View.GONE);
            disabledBackground.setVisibility(item.getDisable()? View.VISIBLE:View.GONE);
            btnOrder.setVisibility(item.getDisable()? View.GONE:View.VISIBLE);

            // The duration arrives as a string and must parse as a decimal int; otherwise parseInt
            // throws and the row fails to bind.
            tvDuration.setText(
                    DateUtil.getUiTime(
                            Integer.parseInt(item.getDuration()),
                            true
                    )
            );

            // A floating cost gets the localized "from" prefix, so a cost of 500 becomes that
            // prefix, a space and 500. A space and the currency abbreviation follow in every case.
            tvPrice.setText(
                    (item.getCostFloating()
                            ?Garnetix.getStr(R.string.from_ot)+" "+item.getCost()
                            : String.valueOf(item.getCost()))
                    +" "+
                    (currency ==null?"\u20BD": currency.getAbbr())
            );
        }


    }

    public interface ItemClickListener{
        void onItemClick(GroupService item);
        void onBtnOrderClick(GroupService item);
    }
}
