/*
 * Shows one card per entry of a MultiEntry plus a trailing add row, and each card lets the user
 * pick a date and time for its entry. Binding a card fills in its workers and visit number, then
 * queries the server for the dates available to that single entry. When the card is expanded, the
 * response fills day tabs and a time pager. visibilities holds one expanded flag per entry and is
 * rebuilt from the model, and date is the day used to preselect a tab. Delete, add, header and
 * time clicks go to the TimeChooseListener.
 */
package ru.garnetix.adapter.multientry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.MultiEntry;
import ru.garnetix.model.JournalDay;
import ru.garnetix.model.OverviewDay;
import ru.garnetix.model.Worker;
import ru.garnetix.util.DateUtil;
import ru.garnetix.view.JournalTabBar;

public class DiffTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TimeChooseListener listener;
    private final FragmentManager fragmentManager;
    /**
     * Must be set through setModel before any holder is created, because the EntryHolder
     * constructor reads the company and discount ids from it.
     */
    private MultiEntry model;
    /**
     * Day string compared with each response day to pick the tab to select; every successful
     * response overwrites it with that entry's start date.
     */
    private String date;
    /**
     * One flag per entry index, true when the entry's time panel is expanded; entries without a
     * start time begin expanded.
     */
    private final ArrayList<Boolean> visibilities = new ArrayList<>();
    private ArrayList<Worker> workers;

    /**
     * Card for one entry: a day tab bar and a pager of times, kept in step by
     * InternalViewPagerListener and filled by a dates query made for this card alone.
     */
    class EntryHolder extends RecyclerView.ViewHolder implements SimpleItemClickListener, View.OnClickListener {

        private final RelativeLayout content;
        private final TextView deleteButton;
        private final TextView visitLabel;
        private final TextView visibilityButton;
        private final EntryWorkerView workersView;
        private final ViewPager pager;
        private final JournalTabBar tabBar;
        private final TextView emptyMessage;
        private final OverviewTabBarAdapter adapter;
        private final ImageView calendarButton;
        private final ViewTimePagerAdapter timeAdapter;
        /**
         * Index into days and dates of the tab to show; it is set while reading a response or by a
         * tab click.
         */
        private int selectedPosition;
        private ArrayList<JournalDay> days = new ArrayList<>();
        private ArrayList<String> dates = new ArrayList<>();

        EntryHolder(View itemView) {
            super(itemView);
            visibilityButton = itemView.findViewById(R.id.visibility_button);
            workersView = itemView.findViewById(R.id.workers_view);
            timeAdapter = new ViewTimePagerAdapter(model.getCompanyID());
            timeAdapter.setDiffTime(true);
            timeAdapter.setDiscountId(model.getDiscountId());
            emptyMessage = itemView.findViewById(R.id.empty_message);
            visitLabel = itemView.findViewById(R.id.visit_label);
            deleteButton = itemView.findViewById(net.garnetix.romanovna.R.id.ivCheckbox);
            calendarButton = itemView.findViewById(R.id.calendar_button);
            tabBar = itemView.findViewById(R.id.header);
            pager = itemView.findViewById(net.garnetix.romanovna.R.id.schedule_pager);
            content = itemView.findViewById(R.id.time_content);
            timeAdapter.setTimeChooseListener(listener);
            // Pager scrolling moves the tab bar, and tab clicks arrive through onItemClick to move
            // the pager, so both always show the same day.
            pager.addOnPageChangeListener(new InternalViewPagerListener());
            pager.setAdapter(timeAdapter);
            adapter = new OverviewTabBarAdapter(this);
            tabBar.setAdapter(adapter);

            calendarButton.setOnClickListener(this);
            visibilityButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * Sends only this card's entry along with the company and discount ids; itemView is passed
         * only on the first query, while dates is still empty, and null after that.
         */
        private void queryDates() {
            ArrayList<Entry> entries = new ArrayList<>();
            entries.add(model.getEntryAt(getAdapterPosition()));
            new OkHttpQuery(Queries.getMultiDates(), createDatesCallback(entries),
                    POST.chooseDateParams(entries, model.getCompanyID(), model.getDiscountId()),
                    dates.isEmpty() ? itemView : null).execute();
        }

        /**
         * True once a response has filled days, which lets a rebind show the earlier tabs before
         * the new query returns.
         */
        public boolean isInit() {
            return !days.isEmpty();
        }

        private HttpResponseListener createDatesCallback(final ArrayList<Entry> oneEntry) {
            return new HttpResponseListener() {
                @Override
                public void onAnswerReceived(JSONObject response) throws JSONException {
                    JSONArray jsonArray = new JSONArray(response.getJSONArray("data"));
                    // days and dates are replaced before the position checks, so a response that
                    // arrives for a card no longer bound still empties its tabs.
                    days = new ArrayList<>();
                    dates = new ArrayList<>();
                    final Entry entry = model.getEntryAt(getAdapterPosition());
                    // -1 means the card is no longer bound to a position, and the response is
                    // dropped.
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    if (entry == null) {
                        return;
                    }
                    // Sets the adapter-wide date to this entry's start so that readDates selects
                    // the tab for that day.
                    date = DateUtil.createDate(model.getEntryAt(getAdapterPosition()).getMillisStart());
                    readDates(jsonArray);
                    setupVisibility(jsonArray, oneEntry);
                }

                @Override
                public void onError(String error, int code) {
                    // Only positive codes replace the content with the error text; any other code
                    // leaves the card as it is.
                    if (code > 0) {
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setText(error);
                        content.setVisibility(View.GONE);
                    }
                }
            };
        }

        /**
         * Acts only on expanded cards: an empty response shows the empty message, and any other
         * response fills the tabs and the pager.
         */
        private void setupVisibility(JSONArray jsonArray, ArrayList<Entry> oneEntry) {
            if (visibilities.get(getAdapterPosition())) {
                if (jsonArray.size() == 0) {
                    // empty schedule
                    emptyMessage.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    emptyMessage.setVisibility(View.GONE);
                    setupHolder(oneEntry);
                }
            }
        }

        private void readDates(JSONArray dates) {
            for (int x = 0; x < dates.size(); x++) {
                readDatesWithTimeOfDay(dates.getJSONObject(x), x);
            }
        }

        /**
         * Each item's day string goes into dates, and an OverviewDay built from its writable
         * object goes into days; index x becomes selectedPosition when the day equals date.
         * Example: if date equals the third item's day, selectedPosition is 2.
         */
        private void readDatesWithTimeOfDay(JSON jsonObject, int x) {
            Calendar calendar = Calendar.getInstance();
            if (itemView == null) {
                return;
            }
            String day = jsonObject.getString("day");
            if (date != null && day.equals(date)) {
                selectedPosition = x;
            }
            dates.add(day);
            calendar.setTimeInMillis(DateUtil.getMillis(day));
            days.add(new OverviewDay(calendar, jsonObject.getJSONObject("writable")));
        }

        /**
         * Same as readDatesWithTimeOfDay for a bare day string, but it adds a JournalDay with no
         * writable data.
         */
        private void readSimpleDates(String date, int position) {
            Calendar calendar = Calendar.getInstance();
            if (itemView == null) {
                return;
            }
            if (DiffTimeAdapter.this.date != null && date.equals(DiffTimeAdapter.this.date)) {
                selectedPosition = position;
            }
            dates.add(date);
            calendar.setTimeInMillis(DateUtil.getMillis(date));
            this.days.add(new JournalDay(calendar));
        }

        /**
         * Pushes days to both the tab bar and the pager and then jumps to selectedPosition, so
         * readDates must already have run for the selection to match.
         */
        private void setupHolder(ArrayList<Entry> oneEntry) {
            adapter.setTabDays(days);
            timeAdapter.setData(days, oneEntry, getAdapterPosition());
            pager.setCurrentItem(selectedPosition);
            itemView.findViewById(R.id.super_layout).setVisibility(View.VISIBLE);
        }

        /**
         * Called by the tab bar adapter when a tab is clicked; the pager jumps there without
         * animation, and its listener then updates the tab bar.
         */
        @Override
        public void onItemClick(View view, int position) {
            selectedPosition = position;
            pager.setCurrentItem(selectedPosition, false);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.time_header) {
                listener.onHeaderClicked(getAdapterPosition());
            }
            if (view.getId() == net.garnetix.romanovna.R.id.ivCheckbox) {
                listener.onDeleteClicked(getAdapterPosition());
            }
            // Flips this entry's flag and rebinds every row, which runs each card's dates query
            // again.
            if (view.getId() == R.id.visibility_button) {
                visibilities.set(getAdapterPosition(), !visibilities.get(getAdapterPosition()));
                notifyDataSetChanged();
            }
            if (view.getId() == R.id.calendar_button) {
                setupDialogFragment();
            }
        }

        /**
         * Passes the available day strings to the calendar under the key date; the chosen date is
         * mapped back to a tab through its formatted string.
         */
        private void setupDialogFragment() {
            CalendarDialog dialog = new CalendarDialog();
            Bundle bundle = new Bundle();
            dialog.setDateSelectedListener(createDateListener());
            bundle.putStringArrayList("date", dates);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "CalendarDialog");
        }

        private SelectDateListener createDateListener() {
            return date -> {
                String selectedDate = DateUtil.createDate(date);
                // indexOf returns -1 for a date that is not among the loaded days.
                pager.setCurrentItem(dates.indexOf(selectedDate));
            };
        }

        private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabBar.scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                tabBar.setSelectedPosition(position);
            }
        }
    }

    /**
     * Trailing row after all entries; a click reports its position, equal to model.allSize(), to
     * the listener.
     */
    class AddEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AddEntryHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onAddClicked(getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (layoutID == R.layout.list_item_add_new_entry) {
            View categoryEntry = inflater.inflate(layoutID, parent, false);
            return new AddEntryHolder(categoryEntry);
        } else {
            View categoryEntry = inflater.inflate(layoutID, parent, false);
            return new EntryHolder(categoryEntry);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == model.allSize()) {
            return R.layout.list_item_add_new_entry;
        }
        return R.layout.list_item_super_time;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EntryHolder) {
            EntryHolder entryHolder = (EntryHolder) holder;
            if (position == model.allSize()) {
                return;
            }
            Entry entry = model.getEntryAt(position);
            entryHolder.workersView.setData(entry, workers);
            setupHeader(entryHolder, position);
            ArrayList<Entry> entries = new ArrayList<>();
            entries.add(entry);
            // Visibility is applied first, and when a previous response is cached its tabs are
            // shown at once; every bind then runs the query again.
            setupButton(visibilities.get(position), entryHolder, entry.getMillisStart(), position);
            if (entryHolder.isInit()) {
                entryHolder.setupHolder(entries);
            }
            entryHolder.queryDates();
        }
    }

    private void setupButton(boolean visible, EntryHolder entryHolder, long start, int position) {
        // удалить можно только не первую запись и только если записей больше одной
        entryHolder.deleteButton.setVisibility(model.getEntries().size() == 1 || position == 0 ? View.GONE : View.VISIBLE);
        // The toggle reads collapse when the card is expanded and change time otherwise; it is
        // hidden for an entry with no start time, which createVisibilityArray keeps expanded.
        entryHolder.visibilityButton.setText(visible ? R.string.collapse : R.string.change_time);
        entryHolder.visibilityButton.setVisibility(start == 0 ? View.GONE : View.VISIBLE);
        entryHolder.content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setupHeader(EntryHolder entryHolder, int position) {
        // Visit numbers start at 1, so position 0 shows 1.
        entryHolder.visitLabel.setText(Garnetix.getStr(R.string.visit_with_colon, String.valueOf(position + 1)));
    }

    public DiffTimeAdapter(TimeChooseListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        // One more than the number of entries, for the add row; the model must already be set.
        return model.allSize() + 1;
    }

    /**
     * Replacing the model rebuilds visibilities but does not notify the list.
     */
    public void setModel(MultiEntry model) {
        this.model = model;
        createVisibilityArray();
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }

    /**
     * Rebuilds the flags from the model and then collapses the entry at position, which must be
     * below allSize.
     */
    public void buildVisibilityArray(int position) {
        createVisibilityArray();
        visibilities.set(position, false);
    }

    /**
     * Adds one flag per entry, true (expanded) when getMillisStart is 0. Example: start times 0,
     * 5000, 0 give true, false, true.
     */
    public void createVisibilityArray() {
        visibilities.clear();
        for (int i = 0; i < model.allSize(); i++) {
            Entry entry = model.getEntryAt(i);
            visibilities.add(entry.getMillisStart() == 0);
        }
    }

    /**
     * Sets the day to preselect; the next response for each card replaces it with that card's
     * start date.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
