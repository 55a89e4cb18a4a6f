/*
 * Shows a list of tag strings and forwards each tap to a SimpleItemClickListener. Only the tapped
 * view and its adapter position are passed on, not the tag string itself.
 */
package ru.garnetix.ui.groupService.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;

public class GroupServiceTagAdapter extends RecyclerView.Adapter<GroupServiceTagAdapter.GroupServiceTagVH> {

  /**
   * Starts empty so getItemCount is zero before the first setAll, and is replaced wholesale
   * afterwards.
   */
  private List<String> items = new ArrayList<>();

  private final SimpleItemClickListener listener;

  public GroupServiceTagAdapter(SimpleItemClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public GroupServiceTagVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_service_tag, parent, false);
    return new GroupServiceTagVH(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GroupServiceTagVH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class GroupServiceTagVH extends RecyclerView.ViewHolder {

    private final TextView tvTag;

    public GroupServiceTagVH(@NonNull View itemView) {
      super(itemView);
      tvTag = itemView.findViewById(R.id.tvTag);
      // Set once per holder rather than in bind, so the position is read at tap time. It can be
      // RecyclerView.NO_POSITION while the list is changing.
      itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
    }

    public void bind(String tag) {
      tvTag.setText(tag);
    }

  }

  /**
   * Keeps the given reference and redraws every row.
   */
  public void setAll(List<String> items) {
    this.items = items;
    notifyDataSetChanged();
  }

}
