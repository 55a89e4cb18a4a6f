/*
 * Shows workers as rows, each with a circle-cropped photo loaded by Glide and a name. Rows have no
 * click handling. setAll is the only way to change the data, and it redraws every row.
 */
package ru.garnetix.ui.groupService.adapter;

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
import java.util.List;

import ru.garnetix.R;
import ru.garnetix.model.Worker;

public class GroupServiceWorkerAdapter extends RecyclerView.Adapter<GroupServiceWorkerAdapter.GroupServiceWorkerVH> {

  /**
   * Starts empty, so getItemCount is zero until setAll is called.
   */
  private List<Worker> items = new ArrayList<>();

  @NonNull
  @Override
  public GroupServiceWorkerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_service_worker, parent, false);
    return new GroupServiceWorkerVH(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GroupServiceWorkerVH holder, int position) {
    holder.bind(items.get(position));
  }

  /**
   * Null becomes an empty list, so callers may pass a missing worker list and get zero rows.
   */
  public void setAll(List<Worker> items) {
    if (items != null) {
      this.items = items;
    } else {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class GroupServiceWorkerVH extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView tvName;

    public GroupServiceWorkerVH(@NonNull View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.image);
      tvName = itemView.findViewById(R.id.tvName);
    }

    /**
     * Glide loading into the same ImageView replaces any earlier request for it, so a recycled row
     * does not end up with the previous worker's photo.
     */
    public void bind(Worker worker) {
      // The circle crop is applied to this request's options only.
      // Loading is tied to the context of the row.
      Glide.with(itemView.getContext())
          .load(worker.getImage())
          .apply(RequestOptions.circleCropTransform())
          .into(image);
      tvName.setText(worker.getName());
    }

  }

}
