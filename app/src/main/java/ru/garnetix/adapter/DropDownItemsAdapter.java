/*
 * Lists SimpleItem values by name and reports clicks on each row's checkbox icon, not on the whole
 * row, to the listener with the view and position. The list arrives through setItems, can be read
 * back live through getServices, and loses entries one at a time through removeItem. removeItem
 * signals only that single removal, so the RecyclerView can animate it.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.model.SimpleItem;

public class DropDownItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<SimpleItem> items = new ArrayList<>();
    private final SimpleItemClickListener itemClick;

    public DropDownItemsAdapter(SimpleItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_filter, parent, false);
        return new DropDownViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DropDownViewHolder viewHolder = (DropDownViewHolder) holder;
        SimpleItem item = items.get(position);
        viewHolder.name.setText(item.getValue());
    }

    public ArrayList<SimpleItem> getServices() {
        return items;
    }

    public void setItems(ArrayList<SimpleItem> items) {
        // Only swaps the reference and signals no change, so rows on screen stay as bound until
        // the adapter is notified.
        this.items = items;
    }

    public void removeItem(int position) {
        // position must be within the list, since items.get throws for an index outside it.
        if (items.get(position) != null) {
            items.remove(position);
        }
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DropDownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView name;

        public DropDownViewHolder(View v) {
            super(v);
            name = itemView.findViewById(R.id.tvName);
            itemView.findViewById(R.id.ivCheckbox).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClick.onItemClick(v, getAdapterPosition());
        }
    }
}
