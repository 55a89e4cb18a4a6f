/*
 * Shows the bookings a user is about to confirm, one row each with title, worker, image, date and
 * time range, places left, an optional resource and a total price. Each row's plus, minus and
 * delete controls write straight into the Booking objects and the list held by the adapter, so the
 * caller reads edited place counts and removals back through getItems. setCurrency does not
 * redraw, so it affects only prices drawn after the call.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.ui.groupService.model.Booking;
import ru.garnetix.util.AmPmUtils;
import ru.garnetix.util.DateUtil;

public class GroupServiceConfirmEntryAdapter extends RecyclerView.Adapter<GroupServiceConfirmEntryAdapter.ConfirmEntryVH> {

  /**
   * After setItems this is the caller's own list, so removals made by the delete button change
   * that list too.
   */
  private List<Booking> items = new ArrayList<>();

  private Currency currency;

  @NonNull
  @Override
  public ConfirmEntryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_service_confirm_entry, parent, false);
    return new ConfirmEntryVH(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ConfirmEntryVH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class ConfirmEntryVH extends RecyclerView.ViewHolder {

    private final TextView tvTitle;
    private final TextView tvWorkerName;
    private final TextView tvResource;
    private final View icDelete;
    private final View btnMinus;
    private final View btnPlus;
    private final TextView tvCount;
    private final TextView tvPrice;
    private final ImageView image;
    private final TextView tvDate;
    private final TextView tvLeftPlaces;


    public ConfirmEntryVH(@NonNull View itemView) {
      super(itemView);
      btnPlus = itemView.findViewById(R.id.btnPlus);
      btnMinus = itemView.findViewById(R.id.btnMinus);
      tvCount = itemView.findViewById(R.id.count);
      tvTitle = itemView.findViewById(R.id.tvTitle);
      tvWorkerName = itemView.findViewById(R.id.name);
      tvPrice = itemView.findViewById(R.id.tvPrice);
      icDelete = itemView.findViewById(R.id.icDelete);
      image = itemView.findViewById(R.id.image);
      tvDate = itemView.findViewById(R.id.date);
      tvLeftPlaces = itemView.findViewById(R.id.tvLeftPlaces);
      tvResource = itemView.findViewById(R.id.tvResource);
    }

    public void bind(Booking booking) {
      tvTitle.setText(booking.getName());
      tvWorkerName.setText(booking.getWorkerUsername());

      Glide.with(itemView).load(booking.getImage())
          .apply(
              new RequestOptions()
                  .transforms(
                      new CenterCrop(),
                      new RoundedCorners(Garnetix.getDimen(R.dimen.margin_4dp)))
          )
          .into(image);

      tvDate.setText(getDate(booking));

      // Limitless bookings hide this label, but its text is still filled, and the plus button
      // still uses the same getLeftPlaces cap.
      tvLeftPlaces.setVisibility(booking.limitless() ? View.GONE : View.VISIBLE);
      tvLeftPlaces.setText(itemView.getContext().getString(R.string.left_places, getLeftPlaces(booking)));

      // A zero place count is raised to 1 in the model itself, so every bound booking starts at
      // one place and getItems later reports at least one for it.
      if (booking.getPlaceCount() == 0) {
        booking.setPlaceCount(1);
      }

      tvCount.setText(String.valueOf(booking.getPlaceCount()));

      String resourceName = booking.getResourceTitle();
      if (resourceName != null && !resourceName.isEmpty()) {
        tvResource.setVisibility(View.VISIBLE);
        tvResource.setText(booking.getResourceTitle());
      } else {
        tvResource.setVisibility(View.GONE);
      }

      setPriceText(booking);

      // Listeners are set again on every bind and capture this booking, so a recycled holder acts
      // on the booking it currently shows.
      icDelete.setOnClickListener(v -> {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
          return;
        }
        // The last row cannot be deleted, and a toast is shown instead. Removal is by object, and
        // the adapter position only drives the removal animation.
        if (items.size() == 1) {
          Garnetix.showToast(R.string.alert_last_session);
        } else {
          items.remove(booking);
          notifyItemRemoved(position);
        }
      });

      // The count never drops below 1, and the label and price are updated in place without
      // notifying the adapter.
      btnMinus.setOnClickListener(v -> {
        if (booking.getPlaceCount() > 1) {
          booking.setPlaceCount(booking.getPlaceCount() - 1);
          tvCount.setText(String.valueOf(booking.getPlaceCount()));
          setPriceText(booking);
        }
      });

      btnPlus.setOnClickListener(v -> {
        // The count stops at getLeftPlaces, so with 3 places left the count can only range from 1
        // to 3.
        if (booking.getPlaceCount() < getLeftPlaces(booking)) {
          booking.setPlaceCount(booking.getPlaceCount() + 1);
          tvCount.setText(String.valueOf(booking.getPlaceCount()));
          setPriceText(booking);
        }
      });

    }

    /**
     * The total is cost times place count, so a cost of 500 with 3 places shows 1500 and the
     * currency abbreviation, with the from_ot text in front when the cost is floating. getCost
     * must hold an integer string, or Integer.parseInt throws NumberFormatException.
     */
    private void setPriceText(Booking booking) {
      tvPrice.setText(
          (booking.getCostFloating()
              ? String.format("%s %s", Garnetix.getStr(R.string.from_ot), Integer.parseInt(booking.getCost()) * booking.getPlaceCount())
              : (Integer.parseInt(booking.getCost()) * booking.getPlaceCount())) +
              " " +
              (currency == null ? "₽" : currency.getAbbr())
      );
    }

    /**
     * Expects each timestamp as a date, a space, then a time whose first five characters are hours
     * and minutes. The day is the third dash-separated part of the date, and the month number is
     * lowered by one before getMonth.
     */
    private String getDate(Booking booking) {
      String date = booking.getTime().split(" ")[0];
      String timeFrom = Garnetix.is24HourFormat() ? booking.getTime().split(" ")[1].substring(0, 5) : AmPmUtils.convertToAmPm(booking.getTime().split(" ")[1].substring(0, 5));
      String timeTo = Garnetix.is24HourFormat() ? booking.getTimeTo().split(" ")[1].substring(0, 5) : AmPmUtils.convertToAmPm(booking.getTimeTo().split(" ")[1].substring(0, 5));

      long millis = DateUtil.getMillis(date);
      String month = DateUtil.getMonth(DateUtil.getMonthFromMonthDate(date) - 1);
      String day = date.split("-")[2];

      return String.format(
          "%s, %s %s, %s-%s",
          DateUtil.getDayName(DateUtil.getWeekDayFromDate(millis)),
          day,
          month,
          timeFrom,
          timeTo
      );
    }

    /**
     * Free places are max minus client count, capped by limitCount unless it is 0. With max 10 and
     * 7 clients this gives 3, and a limit of 2 lowers it to 2.
     */
    private int getLeftPlaces(Booking booking) {
      if (booking.getLimitCount() == 0) {
        return booking.getMax() - booking.getClientCount();
      }
      return Math.min(booking.getLimitCount(), booking.getMax() - booking.getClientCount());
    }

  }

  public void setItems(List<Booking> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  /**
   * Returns the live list, including removals and place-count edits made in the rows.
   */
  public List<Booking> getItems() {
    return items;
  }

}
