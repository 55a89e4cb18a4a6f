/*
 * Lists workers with name, category and icon, and reports clicks on each row's ivCheckbox view to
 * a SimpleItemClickListener along with the row's position. setWorkers swaps the list without
 * notifying, while removeItem deletes one worker and animates only that row out. The icon shows
 * the worker's image cropped to a circle; when there is no image, the image view is hidden and a
 * two-character short name is shown on a background derived from the worker's id.
 */
package ru.garnetix.adapter.multientry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.model.Worker;
import ru.garnetix.util.ColorUtils;
import ru.garnetix.util.FormatUtils;

public class DropDownWorkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so that getItemCount works before setWorkers is called; setWorkers keeps the
     * caller's list, so removals change that list too.
     */
    private ArrayList<Worker> workers = new ArrayList<>();
    private final SimpleItemClickListener itemClick;

    public DropDownWorkersAdapter(SimpleItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryEntry = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_drop_down, parent, false);
        return new ViewHolderWorker(categoryEntry);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderWorker holderWorker = (ViewHolderWorker) holder;
        Worker worker = workers.get(position);
        holderWorker.workerName.setText(worker.getName());
        holderWorker.workerCategory.setText(worker.getCategory());
        setupWorkerIcon(worker, holderWorker);
    }

    public void setWorkers(ArrayList<Worker> workers) {
        // Does not notify the RecyclerView, so the rows change only on a later refresh.
        this.workers = workers;
    }

    /**
     * Removes the worker from the data first and then notifies only this position, so the rows
     * below shift up by one.
     */
    public void removeItem(int position) {
        removeService(position);
        notifyItemRemoved(position);
    }

    public void removeService(int position) {
        // A null slot is left in place, and a position past the end throws from get.
        if (workers.get(position) != null) {
            workers.remove(position);
        }
    }

    private void setupWorkerIcon(Worker worker, ViewHolderWorker holderWorker) {
        if (worker.getImage() == null) {
            holderWorker.shortName.setVisibility(View.VISIBLE);
            holderWorker.workerIcon.setVisibility(View.GONE);
            holderWorker.shortName.setText(FormatUtils.getShortName(worker.getUsername(), 2));
            holderWorker.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
        } else {
            holderWorker.shortName.setVisibility(View.GONE);
            holderWorker.workerIcon.setVisibility(View.VISIBLE);
        }
        // Glide is called even when the image is null, which replaces any icon left from a
        // recycled row.
        Glide.with(holderWorker.itemView.getContext())
            .asDrawable().apply(RequestOptions.circleCropTransform())
            .load(worker.getImage())
            .into(holderWorker.workerIcon);
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView workerCategory;
        private final TextView shortName;

        public ViewHolderWorker(View categoryEntry) {
            super(categoryEntry);
            workerIcon = categoryEntry.findViewById(net.garnetix.romanovna.R.id.worker_icon);
            workerName = categoryEntry.findViewById(net.garnetix.romanovna.R.id.worker_name);
            workerCategory = categoryEntry.findViewById(net.garnetix.romanovna.R.id.worker_category);
            shortName = categoryEntry.findViewById(net.garnetix.romanovna.R.id.user_short_name);
            // Only the ivCheckbox child takes clicks, not the whole row, and that child is the
            // view passed on.
            categoryEntry.findViewById(net.garnetix.romanovna.R.id.ivCheckbox).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition already accounts for notified removals, so the position matches
            // the current list.
            itemClick.onItemClick(view, getAdapterPosition());
        }
    }
}
