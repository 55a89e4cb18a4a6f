/*
 * Lists workers with one checkbox each and keeps each row's checked state in a Boolean list that
 * the caller hands in by reference. setWorkers replaces the rows and refreshes them, and
 * setVisibilities passes in the list that checkbox toggles write into by adapter position. Each
 * row shows the worker's image cropped to a circle, or a two-character short name on a background
 * derived from the worker's id when there is no image.
 */
package ru.garnetix.adapter.multientry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.model.Worker;
import ru.garnetix.util.ColorUtils;
import ru.garnetix.util.FormatUtils;

public class ChooseWorkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's own list, not a copy, so toggles change it directly; calling set on a
     * position past its end throws IndexOutOfBoundsException.
     */
    private ArrayList<Boolean> visibilities;
    private ArrayList<Worker> workers;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_workers, parent, false);
        return new ChooseWorkerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseWorkerHolder workerHolder = (ChooseWorkerHolder) holder;
        Worker worker = workers.get(position);
        workerHolder.name.setText(worker.getName());
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not write back into visibilities; a null or too-short list shows the box unchecked.
        workerHolder.checkbox.setOnCheckedChangeListener(null);
        workerHolder.checkbox.setChecked(visibilities != null && position < visibilities.size()
            && Boolean.TRUE.equals(visibilities.get(position)));
        workerHolder.checkbox.setOnCheckedChangeListener(workerHolder);
        setupUserIcon(worker, workerHolder);
    }

    private void setupUserIcon(Worker worker, ChooseWorkerHolder workerHolder) {
        // With no image the short-name badge is shown, and Glide is still called with the null
        // image, which replaces anything left in a recycled icon view.
        if (worker.getImage() == null) {
            workerHolder.shortName.setVisibility(View.VISIBLE);
            workerHolder.shortName.setText(FormatUtils.getShortName(worker.getUsername(), 2));
            workerHolder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
        } else {
            workerHolder.shortName.setVisibility(View.INVISIBLE);
        }
        Glide.with(workerHolder.itemView.getContext())
            .asDrawable().apply(RequestOptions.circleCropTransform())
            .load(worker.getImage())
            .into(workerHolder.icon);
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // workers starts null, so setWorkers has to run before the RecyclerView asks for the
        // count.
        return workers.size();
    }

    public void setVisibilities(ArrayList<Boolean> entryVisibilities) {
        visibilities = entryVisibilities;
    }

    class ChooseWorkerHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{

        private final TextView shortName;
        private final ImageView icon;
        private final TextView name;
        private final CheckBox checkbox;

        public ChooseWorkerHolder(View itemView) {
            super(itemView);
            shortName = itemView.findViewById(net.garnetix.romanovna.R.id.worker_short_name);
            icon = itemView.findViewById(net.garnetix.romanovna.R.id.worker_icon);
            name = itemView.findViewById(net.garnetix.romanovna.R.id.worker_name);
            checkbox = itemView.findViewById(R.id.check_box);
            checkbox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes the new state into the shared list at the row's current adapter position.
            visibilities.set(getAdapterPosition(), isChecked);
        }
    }
}
