/*
 * Lists services, each row holding a nested GroupServiceEntryTimeAdapter with that service's
 * bookings. The nested adapters receive this adapter's selectedItemIds list itself, so they add
 * and remove ids in it directly. Every tap is forwarded to ItemClickListener with the selected
 * booking ids.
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
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.ui.groupService.model.ServiceBooking;

public class GroupServiceEntryAdapter extends RecyclerView.Adapter<GroupServiceEntryAdapter.EntryVH> {

  private List<ServiceBooking> items = new ArrayList<>();
  /**
   * Ids of the selected bookings, replaced by setSelectedItemsIds and changed in place by the
   * nested adapters when rows are tapped.
   */
  private ArrayList<String> selectedItemIds = new ArrayList<>();

  private final ItemClickListener listener;

  private Currency currency;

  public GroupServiceEntryAdapter(ItemClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public EntryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_service_entry, parent, false);
    return new EntryVH(view);
  }

  @Override
  public void onBindViewHolder(@NonNull EntryVH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class EntryVH extends RecyclerView.ViewHolder {

    /**
     * Created once per holder and reused across binds; each bind changes only its items and
     * currency.
     */
    private GroupServiceEntryTimeAdapter entryTimeAdapter = null;

    private final TextView tvTitle;

    public EntryVH(@NonNull View itemView) {
      super(itemView);
      tvTitle = itemView.findViewById(R.id.title);
      RecyclerView rvTime = itemView.findViewById(R.id.rvEntryTime);
      // Every row shares one selection list, so a tap reports the selection across all rows.
      entryTimeAdapter = new GroupServiceEntryTimeAdapter((view, position) -> listener.onServiceBookingClick(this.entryTimeAdapter.getSelectedItemIds()));
      // Call setSelectedItemsIds before rows are created; existing holders keep the list they got.
      entryTimeAdapter.setSelectedItemIds(selectedItemIds);
      rvTime.setAdapter(entryTimeAdapter);
    }

    public void bind(ServiceBooking model) {
      tvTitle.setText(model.getName());
      // The currency is set before setItems, so the redraw that setItems triggers already uses it.
      entryTimeAdapter.setCurrency(currency);
      entryTimeAdapter.setItems(model.getBookings());
    }
  }

  public interface ItemClickListener {
    void onServiceBookingClick(ArrayList<String> selectedEntryTimeIds);
  }

  /**
   * Null becomes an empty list, so getItemCount returns zero instead of failing.
   */
  public void setItems(List<ServiceBooking> items) {
    if (items == null) {
      this.items = new ArrayList<>();
    } else {
      this.items = items;
    }
    notifyDataSetChanged();
  }

  public void setSelectedItemsIds(ArrayList<String> selectedItems) {
    this.selectedItemIds = selectedItems;
  }

  /**
   * No rows are redrawn here, so the new currency reaches only rows bound after the call.
   */
  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

}
