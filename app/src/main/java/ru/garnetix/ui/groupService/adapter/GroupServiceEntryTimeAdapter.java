/*
 * Shows one service's bookings as selectable time slots, each row with a time range, worker, price
 * and optional resource. A tap toggles the booking id in selectedItemIds, notifies the
 * SimpleItemClickListener, then repaints that row's background. The selection list can be handed
 * in through setSelectedItemIds and read back through getSelectedItemIds, so several adapters can
 * hold one list and each picks up the others' changes when its rows are rebound.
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

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.ui.groupService.model.Booking;
import ru.garnetix.util.AmPmUtils;

public class GroupServiceEntryTimeAdapter extends RecyclerView.Adapter<GroupServiceEntryTimeAdapter.EntryTimeVH> {

  private List<Booking> items = new ArrayList<>();
  /**
   * Selection is kept by booking id, not by position, so it still matches after setItems reorders
   * or replaces rows.
   */
  private ArrayList<String> selectedItemIds = new ArrayList<>();
  private final SimpleItemClickListener listener;

  private Currency currency;

  public GroupServiceEntryTimeAdapter(SimpleItemClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public EntryTimeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_service_entry_time, parent, false);
    return new EntryTimeVH(view);
  }

  @Override
  public void onBindViewHolder(@NonNull EntryTimeVH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class EntryTimeVH extends RecyclerView.ViewHolder {

    private final TextView tvTime;
    private final TextView tvName;
    private final TextView tvPrice;
    private final TextView tvResource;

    public EntryTimeVH(@NonNull View itemView) {
      super(itemView);
      tvTime = itemView.findViewById(R.id.time);
      tvName = itemView.findViewById(R.id.name);
      tvPrice = itemView.findViewById(R.id.price);
      tvResource = itemView.findViewById(R.id.tvResource);
    }

    public void bind(Booking booking) {
      // Takes the part after the first space of each timestamp and keeps its first five characters
      // as hours and minutes, shown as a from-to range in 24-hour or AM/PM form.
      String dateFrom = booking.getTime().split(" ")[1];
      String dateTo = booking.getTimeTo().split(" ")[1];
      String time = Garnetix.is24HourFormat() ?
          String.format("%s-%s", dateFrom.substring(0, 5), dateTo.substring(0, 5)) :
          String.format("%s-%s", AmPmUtils.convertToAmPm(dateFrom.substring(0, 5)), AmPmUtils.convertToAmPm(dateTo.substring(0, 5)));

      tvTime.setText(time);
      tvName.setText(booking.getWorkerUsername());
      // Cost is shown as given, for a single place, with no parsing. A null currency falls back to
      // the ruble sign.
      tvPrice.setText(
          (booking.getCostFloating() ?
              String.format("%s %s", Garnetix.getStr(R.string.from_ot), booking.getCost())
              : String.valueOf(booking.getCost())) +
              " " +
              (currency == null ? "₽" : currency.getAbbr())
      );

      String resourceName = booking.getResourceTitle();
      if (resourceName != null && !resourceName.isEmpty()) {
        tvResource.setVisibility(View.VISIBLE);
        tvResource.setText(booking.getResourceTitle());
      } else {
        tvResource.setVisibility(View.GONE);
      }

      setSelection();

      // Replaced on every bind and toggles this booking's id. The listener is called after the
      // toggle, so the selection it reads already includes this tap.
      itemView.setOnClickListener(v -> {
            if (selectedItemIds.contains(booking.getId())) {
              selectedItemIds.remove(booking.getId());
            } else {
              selectedItemIds.add(booking.getId());
            }
            listener.onItemClick(itemView, getAdapterPosition());
            setSelection();
          }
      );

    }

    /**
     * Looks up the item at the holder's current adapter position and picks a theme-specific
     * selected background. Unselected rows use the same drawable in both themes.
     */
    private void setSelection() {
      if (Preferences.getInstance().isDarkTheme()) {
        if (selectedItemIds.contains(items.get(getAdapterPosition()).getId())) {
          itemView.setBackgroundResource(R.drawable.bg_group_service_entry_worker_selected_dark);
        } else {
          itemView.setBackgroundResource(R.drawable.bg_group_service_entry_worker);
        }
      } else {
        if (selectedItemIds.contains(items.get(getAdapterPosition()).getId())) {
          itemView.setBackgroundResource(R.drawable.bg_group_service_entry_worker_selected_light);
        } else {
          itemView.setBackgroundResource(R.drawable.bg_group_service_entry_worker);
        }
      }
    }

  }

  public void setItems(List<Booking> items) {
    if (items == null) {
      this.items = new ArrayList<>();
    } else {
      this.items = items;
    }
    notifyDataSetChanged();
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  /**
   * Returns the live list, so later taps keep changing what the caller holds.
   */
  public ArrayList<String> getSelectedItemIds() {
    return selectedItemIds;
  }

  /**
   * Keeps the list by reference, and rows repaint with it only when they are rebound.
   */
  public void setSelectedItemIds(ArrayList<String> selectedItemIds) {
    this.selectedItemIds = selectedItemIds;
  }
}
