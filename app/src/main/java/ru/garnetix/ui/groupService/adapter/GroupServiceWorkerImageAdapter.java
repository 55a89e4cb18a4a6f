/*
 * Shows a row of worker photos, each circle-cropped by Glide, and reports taps to a
 * SimpleItemClickListener with the view and adapter position. setItems swaps the list and redraws
 * all rows, and no names or selection state are kept.
 */
package ru.garnetix.ui.groupService.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.model.Worker;

public class GroupServiceWorkerImageAdapter extends RecyclerView.Adapter<GroupServiceWorkerImageAdapter.WorkerImageVH> {

  private List<Worker> items = new ArrayList<>();
  private SimpleItemClickListener listener;

  public GroupServiceWorkerImageAdapter(SimpleItemClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public WorkerImageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_service_worker_image, parent, false);
    return new WorkerImageVH(view);
  }

  @Override
  public void onBindViewHolder(@NonNull WorkerImageVH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class WorkerImageVH extends RecyclerView.ViewHolder {

    private final ImageView image;

    public WorkerImageVH(@NonNull View itemView) {
      super(itemView);
      // Registered once per holder, so the position is read at tap time; it can be
      // RecyclerView.NO_POSITION during pending list changes.
      itemView.setOnClickListener(v -> listener.onItemClick(itemView, getAdapterPosition()));
      image = itemView.findViewById(R.id.image);
    }

    public void bind(Worker worker) {
      // asDrawable is chosen before load, and circleCropTransform applies to this request only.
      Glide.with(itemView)
          .asDrawable().apply(RequestOptions.circleCropTransform())
          .load(worker.getImage())
          .into(image);
    }

  }

  /**
   * Null becomes an empty list, so getItemCount returns zero.
   */
  public void setItems(List<Worker> items) {
    if (items == null) {
      this.items = new ArrayList<>();
    } else {
      this.items = items;
    }
    notifyDataSetChanged();
  }

}
