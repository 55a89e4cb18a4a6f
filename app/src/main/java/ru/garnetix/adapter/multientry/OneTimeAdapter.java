/*
 * Lists booking visits as RecyclerView rows: one time-picker row per MultiEntry, then a single
 * trailing row that asks the listener to add a visit. Binding a time-picker row fills its worker
 * view, label and buttons, then posts the entry's entries, company and discount to the multi-dates
 * query. The answer becomes a list of days shared by a tab bar and a pager of per-day time views.
 * Tab clicks move the pager, pager scrolling moves the tab bar, and a calendar dialog jumps the
 * pager to a picked date.
 */
package ru.garnetix.adapter.multientry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.dialog.CalendarDialog;
import ru.garnetix.http.OkHttpQuery;
import ru.garnetix.http.POST;
import ru.garnetix.http.Queries;
import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.listener.HttpResponseListener;
import ru.garnetix.listener.SelectDateListener;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.listener.TimeChooseListener;
import ru.garnetix.migration.entity.MultiEntry;
import ru.garnetix.model.JournalDay;
import ru.garnetix.model.OverviewDay;
import ru.garnetix.model.Worker;
import ru.garnetix.util.DateUtil;
import ru.garnetix.view.JournalTabBar;
import ru.garnetix.view.time.ResizableViewPager;

public class OneTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TimeChooseListener listener;
    private final FragmentManager fragmentManager;

    /**
     * Visits in display order, indexed directly by a row's adapter position; setModel keeps the
     * caller's list rather than copying it.
     */
    private ArrayList<MultiEntry> model = new ArrayList<>();
    private ArrayList<Worker> workers;

    /**
     * Day string that each received "day" value is compared against to choose the pager page. It
     * is set through setDate, overwritten by every dates answer, and shared by all rows.
     */
    private String date;

    public OneTimeAdapter(TimeChooseListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The view type is itself the layout resource id returned by getItemViewType, so it is
        // inflated as given.
        if (viewType == R.layout.list_item_add_new_entry) {
            View addView = layoutInflater.inflate(viewType, parent, false);
            return new AddEntryHolder(addView);
        } else {
            View timeView = layoutInflater.inflate(viewType, parent, false);
            return new TimePickerHolder(timeView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last visit is the add row: with three visits, positions 0 to 2
        // are time pickers and 3 is the add row.
        if (position == model.size()) {
            return R.layout.list_item_add_new_entry;
        } else {
            return R.layout.list_item_super_time;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimePickerHolder) {
            final MultiEntry entry = model.get(position);
            final TimePickerHolder holder1 = ((TimePickerHolder) holder);
            holder1.workersView.setData(entry, workers);
            holder1.visitLabel.setText(
                    Garnetix.getStr(R.string.visit_with_colon, String.valueOf(position + 1)));
            setupButton(entry.isVisible(), holder1, entry.getTimeBegin(), position);
            // A recycled holder that already has days redraws them at once; the query below
            // replaces them when its answer arrives.
            if (holder1.isInit()) {
                holder1.setupHolder();
            }
            // Runs on every bind, so each rebind starts a new request and makes any older answer
            // for this holder stale.
            holder1.queryDates();
        }
    }

    private void setupButton(boolean isVisible, TimePickerHolder holder, long timeBegin, int position) {
        // The first visit and a sole visit can't be deleted; with two visits, only position 1
        // shows the button.
        holder.deleteButton.setVisibility(
                model.size() == 1 || position == 0 ? View.GONE : View.VISIBLE
        );
        holder.visibilityButton.setText(isVisible ? R.string.collapse : R.string.change_time);
        // A zero start time means no time is chosen yet, so there is nothing to collapse or
        // change.
        holder.visibilityButton.setVisibility(timeBegin == 0 ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // One extra for the add row, so an empty model still shows it.
        return model.size() + 1;
    }

    public void setModel(ArrayList<MultiEntry> model, ArrayList<Worker> workers) {
        this.model = model;
        this.workers = workers;
        notifyDataSetChanged();
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Trailing row; clicking it reports its own position, which equals the model size.
     */
    class AddEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AddEntryHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAddClicked(getAdapterPosition());
        }
    }

    /**
     * Row for one visit: it owns the tab bar, the day pager and the days list they share, and it
     * acts as the tab bar's click listener.
     */
    class TimePickerHolder extends RecyclerView.ViewHolder implements SimpleItemClickListener, View.OnClickListener {

        private final EntryWorkerView workersView;
        private final ViewTimePagerAdapter timeAdapter;
        private final OverviewTabBarAdapter adapter;

        private final TextView visibilityButton;
        private final View emptyMessage;
        private final TextView deleteButton;
        private final TextView visitLabel;
        private final ImageView calendarButton;
        private final JournalTabBar tabBar;
        private final ResizableViewPager pager;
        private final RelativeLayout content;

        /**
         * days and dates stay index-aligned because readDays appends to both for each answered
         * day, so a page, a tab and a date string share one index.
         */
        private ArrayList<JournalDay> days = new ArrayList<>();
        private ArrayList<String> dates = new ArrayList<>();

        /**
         * Page to show after setupHolder; it keeps its last value when no received day matches
         * date.
         */
        private int selectedPosition;

        /**
         * Counts this holder's requests; a callback remembers the value current when it was made
         * and ignores its answer if another request followed.
         */
        private int queryId;

        TimePickerHolder(View v) {
            super(v);
            visibilityButton = v.findViewById(R.id.visibility_button);
            workersView = v.findViewById(R.id.workers_view);
            // Reads the first visit, so a time-picker row can only be created while the model
            // holds at least one visit; the page adapter takes company and discount from that
            // visit.
            timeAdapter = new ViewTimePagerAdapter(model.get(0).getCompanyID());
            emptyMessage = v.findViewById(R.id.empty_message);
            deleteButton = v.findViewById(net.garnetix.romanovna.R.id.ivCheckbox);
            visitLabel = v.findViewById(R.id.visit_label);
            calendarButton = v.findViewById(R.id.calendar_button);
            tabBar = v.findViewById(R.id.header);
            pager = v.findViewById(net.garnetix.romanovna.R.id.schedule_pager);
            content = v.findViewById(R.id.time_content);

            timeAdapter.setTimeChooseListener(listener);
            timeAdapter.setDiscountId(model.get(0).getDiscountId());
            pager.addOnPageChangeListener(new InternalViewPagerListener());
            pager.setAdapter(timeAdapter);
            adapter = new OverviewTabBarAdapter(this);
            tabBar.setAdapter(adapter);

            visibilityButton.setOnClickListener(this);
            calendarButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        private void queryDates() {
            // Bumped before createDatesCallback captures it, so the new callback holds the newest
            // id.
            queryId++;
            new OkHttpQuery(
                    Queries.getMultiDates(),
                    createDatesCallback(),
                    POST.chooseDateParams(
                            (model.get(getAdapterPosition()).getEntries()),
                            model.get(getAdapterPosition()).getCompanyID(),
                            model.get(getAdapterPosition()).getDiscountId()
                    ),
                    itemView
            ).execute();
        }

        public boolean isInit() {
            return !days.isEmpty();
        }

        private HttpResponseListener createDatesCallback() {
            final int request = queryId;
            return new HttpResponseListener() {
                @Override
                public void onAnswerReceived(JSONObject data) throws JSONException {
                    // Drops an answer that belongs to an earlier request of this holder.
                    if (request != queryId) {
                        return;
                    }
                    JSONArray days1 = new JSONArray(data.getJSONArray("data"));
                    // Ignores answers for a row whose position has run past the model, for example
                    // after a visit was removed.
                    if (model.size() <= getAdapterPosition()) {
                        return;
                    }
                    days = new ArrayList<>();
                    dates = new ArrayList<>();

                    // Both lists are already emptied here, so a holder with no position ends with
                    // no days and no views are touched.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Must come before the loop, because readDays compares each received day
                    // against this value to set selectedPosition.
                    date = DateUtil.createDate(model.get(getAdapterPosition()).getTimeBegin());

                    for (int i = 0; i < days1.size(); i++) {
                        readDays(days1.getJSONObject(i), i);
                    }

                    // An empty answer means no day is offered, so the message replaces the picker
                    // content.
                    if (days1.size() == 0) {
                        emptyMessage.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                    } else {
                        emptyMessage.setVisibility(View.GONE);
                        content.setVisibility(
                                model.get(getAdapterPosition()).isVisible() ? View.VISIBLE : View.GONE);
                        setupHolder();
                    }
                }

                @Override
                public void onError(String message, int code) {
                }
            };
        }

        /**
         * Example: when date equals the third day string in the answer, readDays at position 2
         * sets selectedPosition to 2.
         */
        private void readDays(JSON json, int position) {
            Calendar calendar = Calendar.getInstance();
            String dateStr = json.getString("day");

            if (date != null) {
                if (dateStr.equals(date)) {
                    selectedPosition = position;
                }
            }
            dates.add(dateStr);
            calendar.setTimeInMillis(DateUtil.getMillis(dateStr));
            days.add(new OverviewDay(calendar, json.getJSONObject("writable")));
        }

        /**
         * The calendar gets the offered date strings under the "date" key.
         */
        private void setupDialogFragment() {
            CalendarDialog dialog = new CalendarDialog();
            Bundle args = new Bundle();
            dialog.setDateSelectedListener(createDateListener());
            args.putStringArrayList("date", dates);
            dialog.setArguments(args);
            dialog.show(fragmentManager, "CalendarDialog");
        }

        private SelectDateListener createDateListener() {
            // The picked value is turned back into the same string form as the stored days, and
            // its index in dates is the page to open.
            return date -> pager.setCurrentItem(dates.indexOf(DateUtil.createDate(date)));
        }

        /**
         * Gives one days list to both the tab bar and the page adapter, then restores the chosen
         * page; the entry position lets each day view report choices for the right visit.
         */
        private void setupHolder() {
            adapter.setTabDays(days);
            timeAdapter.setData(
                    days,
                    model.get(getAdapterPosition()).getEntries(),
                    getAdapterPosition()
            );
            pager.setCurrentItem(selectedPosition);
            itemView.findViewById(R.id.super_layout).setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Jumps without animation and records the page so a later setupHolder keeps it.
            pager.setCurrentItem(position, false);
            selectedPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Header and delete clicks go to the outer listener with this row's position; the
            // calendar is handled here.
            if (v.getId() == R.id.visibility_button) {
                listener.onHeaderClicked(getAdapterPosition());
            }
            if (v.getId() == net.garnetix.romanovna.R.id.ivCheckbox) {
                listener.onDeleteClicked(getAdapterPosition());
            }
            if (v.getId() == R.id.calendar_button) {
                setupDialogFragment();
            }
        }

        /**
         * Keeps the tab bar in step with the pager: the scroll offset moves the tab strip, and a
         * settled page becomes the selected tab.
         */
        private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabBar.scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabBar.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }
    }
}
