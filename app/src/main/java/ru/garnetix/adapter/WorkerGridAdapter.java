/*
 * Shows workers as a list of cards, each with name, post, service count and either a photo or an
 * initials badge. setWorkers replaces the data and redraws every row, and onBindViewHolder fills a
 * recycled holder from the worker at that position. A click anywhere on a card goes to the
 * SimpleItemClickListener given to the constructor, with the clicked view and the row's adapter
 * position.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.model.Worker;
import ru.garnetix.util.ColorUtils;
import ru.garnetix.util.FormatUtils;

public class WorkerGridAdapter extends RecyclerView.Adapter<WorkerGridAdapter.WorkerHolder> {

    private final SimpleItemClickListener itemClickListener;

    public WorkerGridAdapter(SimpleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class WorkerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView shortName;
        private final ImageView icon;
        private final TextView name;
        private final TextView category;
        private final TextView services;

        WorkerHolder(@NonNull View itemView) {
            super(itemView);

            // The whole card is the click target, and the holder forwards clicks with
            // getAdapterPosition, which is the row's position when the click happens, not when the
            // row was bound.
            itemView.setOnClickListener(this);

            shortName = itemView.findViewById(net.garnetix.romanovna.R.id.worker_short_name);
            icon = itemView.findViewById(net.garnetix.romanovna.R.id.worker_icon);
            name = itemView.findViewById(net.garnetix.romanovna.R.id.worker_name);
            category = itemView.findViewById(net.garnetix.romanovna.R.id.worker_category);
            services = itemView.findViewById(R.id.services_count);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private ArrayList<Worker> workers = new ArrayList<>();

    @NonNull
    @Override
    public WorkerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_1, parent, false);
        return new WorkerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkerHolder holder, int position) {
        Worker worker = workers.get(position);

        // The service count is turned into text and inserted into the services_with_colon string
        // resource.
        holder.services.setText(Garnetix.getStr(R.string.services_with_colon, String.valueOf(worker.getServices())));
        holder.category.setText(worker.getPost());
        holder.name.setText(worker.getName());

        // Holders are recycled, so each branch must undo what the other one set. The badge path
        // clears any Glide request on the icon, so a late photo for an earlier worker cannot land
        // in this row. The photo path hides the badge.
        if (worker.getImage() == null) {
            // The badge color is derived from the worker id, so the same worker gets the same
            // background on every rebind.
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
            holder.shortName.setText(createShortName(worker));
            holder.shortName.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).clear(holder.icon);
            holder.icon.setImageDrawable(null);
        } else {
            holder.shortName.setVisibility(View.GONE);

            Glide.with(holder.itemView.getContext())
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(worker.getImage())
                    .into(holder.icon);
        }
    }

    private String createShortName(Worker worker) {
        return FormatUtils.getShortName(worker.getName(), 2);
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }
}
