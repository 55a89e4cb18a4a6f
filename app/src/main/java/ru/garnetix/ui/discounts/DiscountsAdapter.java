/*
 * Shows a list of discounts as rows with a circular image, a name and a percentage. Each row tap
 * is reported to the listener given at construction, as the row view plus its adapter position.
 * The caller replaces the whole list through setItems, and each bind wires its own click handler.
 */
package ru.garnetix.ui.discounts;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.databinding.ItemDiscountsBinding;
import ru.garnetix.entity.Discount;
import ru.garnetix.listener.SimpleItemClickListener;

public class DiscountsAdapter extends RecyclerView.Adapter<DiscountsAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setItems copies entries into it rather than keeping the caller's
     * list, so later changes to that list show only after setItems is called again.
     */
    private final List<Discount> mItems = new ArrayList<>();
    private final SimpleItemClickListener mSimpleItemClickListener;

    public DiscountsAdapter(SimpleItemClickListener simpleItemClickListener) {
        mSimpleItemClickListener = simpleItemClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Discount> discounts) {
        mItems.clear();
        mItems.addAll(discounts);
        // Refreshes the whole list, because the old and new lists are not compared.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(ItemDiscountsBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final ItemDiscountsBinding binding;

        public ViewHolder(@NonNull ItemDiscountsBinding appBinding) {
            super(appBinding.getRoot());
            binding = appBinding;
        }

        public void bind(Discount discount){


            Glide.with(itemView.getContext())
                    .load(discount.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivImage);

            binding.tvName.setText(discount.getName());
            // Appends a literal percent sign to the value, so 15 shows as "15%".
            binding.tvDiscount.setText(String.format("%s%%", discount.getDiscount()));

            itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than bind time, so it stays correct
                // after items move. During a pending layout change it is NO_POSITION, and the tap
                // is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mSimpleItemClickListener.onItemClick(itemView, position);
                }
            });
        }
    }
}
