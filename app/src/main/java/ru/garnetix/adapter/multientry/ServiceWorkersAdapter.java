/*
 * Lists workers for a service. Each row shows the worker's photo or initials and name, plus that
 * worker's cost, duration and floating flag. Rows come from two parallel lists passed together to
 * setModels, where the service at an index belongs to the worker at the same index. The worker
 * whose id matches checkedWorkerID gets the accent background and white text, and row clicks pass
 * the position to the listener.
 */
package ru.garnetix.adapter.multientry;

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
import ru.garnetix.migration.entity.Service;
import ru.garnetix.model.Worker;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.FormatUtils;

public class ServiceWorkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private ArrayList<Worker> workers = new ArrayList<>();
    /**
     * Indexed in step with workers; onBindViewHolder reads both at the same position, so it must
     * hold at least as many items as workers.
     */
    private ArrayList<Service> workerServices = new ArrayList<>();

    /**
     * Stays 0 until setCheckedWorkerID is called, so until then only a worker with id 0 is
     * highlighted.
     */
    private int checkedWorkerID;

    public ServiceWorkersAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_choose_service_worker,
                parent,
                false
        );
        return new ViewHolderService(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Worker worker = workers.get(position);
        Service service = workerServices.get(position);
        ViewHolderService viewHolder = (ViewHolderService) holder;
        setupWorkerIcon(worker, viewHolder);

        holder.itemView.setBackgroundColor(getBackgroundColor(worker));

        viewHolder.workerName.setText(worker.getUsername());
        viewHolder.shortName.setText(FormatUtils.getShortName(worker.getUsername(), 2));

        // INVISIBLE rather than GONE keeps the flag's space, so rows stay aligned whether or not
        // the flag shows.
        viewHolder.floating.setVisibility(service.getFloating() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.cost.setText(String.valueOf(service.getCost()));
        viewHolder.time.setText(service.getTimeString());

        viewHolder.cost.setTextColor(getSecondaryTextColor(worker));
        viewHolder.time.setTextColor(getSecondaryTextColor(worker));
        viewHolder.workerName.setTextColor(getMainTextColor(worker));
    }

    /**
     * The checked worker gets the accent background. Every other worker gets white, or black in the
     * dark theme.
     */
    private int getBackgroundColor(Worker worker) {
        return worker.getId() == checkedWorkerID ? Garnetix.getClr(Preferences.getInstance().getColorAccent())
                : Preferences.getInstance().isDarkTheme() ? Garnetix.getClr(R.color.black) : Garnetix.getClr(R.color.white);
    }

    /**
     * White on the accent or dark background, black on the light one.
     */
    private int getMainTextColor(Worker worker) {
        return worker.getId() == checkedWorkerID ? Garnetix.getClr(R.color.white) :
                Preferences.getInstance().isDarkTheme() ? Garnetix.getClr(R.color.white) : Garnetix.getClr(R.color.black);
    }

    /**
     * Same rule as getMainTextColor, used for the cost and duration texts.
     */
    public int getSecondaryTextColor(Worker worker) {
        return worker.getId() == checkedWorkerID ? Garnetix.getClr(R.color.white) :
                Preferences.getInstance().isDarkTheme() ? Garnetix.getClr(R.color.white) : Garnetix.getClr(R.color.black);
    }

    /**
     * Redraws all rows, since both the old and the new checked row change colors.
     */
    public void setCheckedWorkerID(int workerID) {
        this.checkedWorkerID = workerID;
        notifyDataSetChanged();
    }

    private void setupWorkerIcon(Worker worker, ViewHolderService viewHolder) {
        // Without an image, the initials view replaces the icon; with one, Glide loads it cropped
        // to a circle.
        if (worker.getImage() == null) {
            viewHolder.shortName.setVisibility(View.VISIBLE);
            viewHolder.workerIcon.setVisibility(View.GONE);
        } else {
            viewHolder.shortName.setVisibility(View.GONE);
            viewHolder.workerIcon.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.itemView.getContext())
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(worker.getImage())
                    .into(viewHolder.workerIcon);
        }
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setModels(ArrayList<Worker> workers, ArrayList<Service> services) {
        // Copies both lists, so later changes to the caller's lists don't reach the adapter until
        // setModels is called again.
        this.workers = new ArrayList<>(workers);
        this.workerServices = new ArrayList<>(services);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists without notifying the RecyclerView, so rows already on screen stay until
     * the next notify.
     */
    public void clear() {
        workers = new ArrayList<>();
        workerServices = new ArrayList<>();
    }

    class ViewHolderService extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView time;
        private final TextView cost;
        private final TextView floating;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView shortName;

        public ViewHolderService(View view) {
            super(view);
            view.setOnClickListener(this);
            time = view.findViewById(R.id.duration_text);
            cost = view.findViewById(R.id.cost_text);
            floating = view.findViewById(R.id.floating);
            workerIcon = view.findViewById(net.garnetix.romanovna.R.id.worker_icon);
            workerName = view.findViewById(net.garnetix.romanovna.R.id.worker_name);
            shortName = view.findViewById(net.garnetix.romanovna.R.id.worker_short_name);
        }

        @Override
        public void onClick(View v) {
            // The position indexes the workers list and, equally, workerServices.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
