/*
 * Shows one row per worker offering the chosen service: the worker's round photo and name, the
 * service's price and duration, and a MultiEntryTimeView of that worker's free times. The owner
 * sets the date and discount id, then hands over the list. Both values sit in adapter fields and
 * are read at bind time, so rows see them only when next bound. Each row's holder listens to its
 * own time view and, when a time is picked, sends the date and time with that row's worker id and
 * service to the listener given to the constructor.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SingleTimeChooseListener;
import ru.garnetix.listener.TimeChooseListener;
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.migration.entity.Service;
import ru.garnetix.model.WorkerTime;
import ru.garnetix.ui.base.BaseViewHolder;
import ru.garnetix.util.DateUtil;
import ru.garnetix.view.time.MultiEntryTimeView;

public class AvailableWorkersAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ArrayList<WorkerTime> workerTimes = new ArrayList<>();
    private final SingleTimeChooseListener timeSelectListener;
    private String checkedDate;
    private int discountId;

    AvailableWorkersAdapter(SingleTimeChooseListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Only stores the date, so call it before setWorkerTimes, whose full refresh is what carries
     * it into rows already on screen.
     */
    public void setCheckedDate(String checkedDate) {
        this.checkedDate = checkedDate;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_with_time, parent, false);
        return new ViewHolderAvailableWorker(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return workerTimes.size();
    }

    /**
     * The given list object is kept as it is, and every row is rebound.
     */
    void setWorkerTimes(ArrayList<WorkerTime> workerTimes, Currency currency) {
        this.workerTimes = workerTimes;
        notifyDataSetChanged();
    }

    /**
     * Like setCheckedDate, this only stores the value, and rows pick it up on their next bind.
     */
    void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    class ViewHolderAvailableWorker extends BaseViewHolder implements TimeChooseListener {
        private final TextView cost;
        private final TextView time;
        private final RelativeLayout oldPriceArea;
        private final TextView oldPriceText;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final MultiEntryTimeView timeView;

        ViewHolderAvailableWorker(View v) {
            super(v);
            cost = v.findViewById(R.id.service_cost);
            time = v.findViewById(R.id.service_time);
            oldPriceArea = v.findViewById(R.id.old_cost_area);
            oldPriceText = v.findViewById(R.id.old_cost);
            workerIcon = v.findViewById(R.id.worker_icon);
            workerName = v.findViewById(R.id.worker_name);
            timeView = v.findViewById(R.id.time_view);
            // The holder stays its time view's listener for life, so a choice is resolved against
            // whatever row the holder is bound to when the click happens.
            timeView.setTimeChooseListener(this);
        }

        @Override
        public void onBind(int position) {
            WorkerTime workerTime = workerTimes.get(position);
            setupItem(workerTime.getService());
            Glide.with(itemView.getContext())
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(workerTime.getImage())
                    .into(workerIcon);
            workerName.setText(workerTime.getWorkerName());
            timeView.setDate(checkedDate);
            timeView.setDiffTime(true);
            timeView.setEntryPosition(position);
            timeView.parseDates(workerTime.getAvailableTime());
            timeView.setDiscountId(discountId);
        }

        private void setupItem(Service item) {
            if (item.hasDiscount()) {
                setupDiscountService(item);
            } else {
                // The plain setup also hides the old-price area, which a recycled row may still
                // show from an earlier discounted item.
                setupService(item);
            }
        }

        private void setupDiscountService(Service item) {
            time.setText(DateUtil.getUiTime(item.getTime(), true));
            // Floating prices get the from_ot string and a space before the number; e.g. a
            // floating service with discount price 900 and price 1200 shows the prefix and 900 as
            // cost and the prefix and 1200 as old price, otherwise just "900" and "1200".
            cost.setText(item.getFloating() ? Garnetix.getStr(R.string.from_ot) + " " + item.getDiscountPrice() : String.valueOf(item.getDiscountPrice()));
            oldPriceText.setText(item.getFloating() ? Garnetix.getStr(R.string.from_ot) + " " + item.getPrice() : String.valueOf(item.getPrice()));
            oldPriceArea.setVisibility(View.VISIBLE);
        }

        private void setupService(Service item) {
            cost.setText(item.getFloating() ? Garnetix.getStr(R.string.from_ot) + " " + item.getPrice() : String.valueOf(item.getPrice()));
            time.setText(DateUtil.getUiTime(item.getTime(), true));
            oldPriceArea.setVisibility(View.GONE);
        }

        @Override
        public void onTimeChoose(String date, String time, int position) {
            // The position argument from the time view is not used; the holder's current adapter
            // position is, and a choice on a row with no position (being removed or not yet laid
            // out) is dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            timeSelectListener.onTimeChoose(date, time, workerTimes.get(adapterPosition).getWorkerID(), workerTimes.get(adapterPosition).getService());
        }

        /**
         * Header, add and delete events from the time view have no effect in this list.
         */
        @Override
        public void onHeaderClicked(int position) {

        }

        @Override
        public void onAddClicked(int position) {

        }

        @Override
        public void onDeleteClicked(int position) {

        }
    }
}
