/*
 * Shows each worker as a row with a circle-cropped photo and a username, taking its data from the
 * list passed to setWorkerList. Each bind reloads or resets both views, because the holders are
 * reused across rows.
 */
package ru.garnetix.adapter.multientry;

import android.text.TextUtils;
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
import ru.garnetix.model.Worker;

public class WorkersIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the adapter reports zero rows until setWorkerList supplies a list.
     */
    private ArrayList<Worker> workerList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_simple_worker, parent, false);
        return new WorkerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WorkerViewHolder workerHolder = (WorkerViewHolder) holder;
        final Worker worker = workerList.get(position);
        // A null entry returns before touching the views, so that row keeps whatever its reused
        // holder last displayed.
        if(worker == null){
            return;
        }
        // The photo is requested only when the image string is non-empty. An empty or null value
        // shows the placeholder.
        if(!TextUtils.isEmpty(worker.getImage())) {
            Glide.with(workerHolder.itemView.getContext())
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(worker.getImage())
                    .into(workerHolder.icon);
        } else {
            // Clearing cancels any Glide load still pending on this reused ImageView, so an
            // earlier row's photo cannot arrive after the placeholder is set and replace it.
            Glide.with(workerHolder.itemView.getContext()).clear(workerHolder.icon);
            workerHolder.icon.setImageResource(R.drawable.ic_icon_dummy);
        }
        if(!TextUtils.isEmpty(worker.getUsername())){
            workerHolder.name.setText(worker.getUsername());
        } else {
            // Setting null text empties a name left over from the holder's previous row.
            workerHolder.name.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row; a null argument would make
     * getItemCount throw on size().
     */
    public void setWorkerList(ArrayList<Worker> workerList) {
        this.workerList = workerList;
        notifyDataSetChanged();
    }

    class WorkerViewHolder extends RecyclerView.ViewHolder{

        private final ImageView icon;
        private final TextView name;

        public WorkerViewHolder(View view){
            super(view);
            icon = view.findViewById(net.garnetix.romanovna.R.id.worker_icon);
            name = view.findViewById(net.garnetix.romanovna.R.id.worker_name);
        }
    }

}
