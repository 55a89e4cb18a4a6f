/*
 * Draws the day tabs above the day pager, one tab per JournalDay in the list given to setTabDays.
 * Each tab shows the weekday name, day number and month. An OverviewDay also shows four period
 * markers, while any other JournalDay hides that area. Colors follow the theme, with weekends in
 * red and today's number in blue, and a tab click passes its position to the listener, which moves
 * the pager.
 */
package ru.garnetix.adapter.multientry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.model.JournalDay;
import ru.garnetix.model.OverviewDay;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;

public class OverviewTabBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<JournalDay> tabDays = new ArrayList<>();
    /**
     * Midnight of the moment the adapter is built; a day counts as today only when its getDate
     * value equals this exact value.
     */
    private final Long now = DateUtil.resetTimeToMidnight(System.currentTimeMillis());
    private final SimpleItemClickListener listener;

    public OverviewTabBarAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setTabDays(ArrayList<JournalDay> tabDays) {
        // Keeps the caller's list, the same one the page adapter gets, so tab and page indices
        // match.
        this.tabDays = tabDays;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.view_overview_day_tab, parent, false);
        return new OverviewDayHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OverviewDayHolder holder1 = (OverviewDayHolder) holder;
        JournalDay day = tabDays.get(position);
        // Only OverviewDay carries period availability, so other days show no markers.
        if (day instanceof OverviewDay) {
            setupDayTimesVisibility(holder1, (OverviewDay) day);
        } else {
            holder1.dayTimeArea.setVisibility(View.GONE);
        }
        setupDayNameTextColor(day, holder1);
        holder1.dayName.setText(DateUtil.getDayName(day.getDayOfWeek()));
        holder1.dayNumber.setText(String.valueOf(day.getDayNumber()));
        holder1.month.setText(DateUtil.getMonth(day.getMonth()));
    }

    /**
     * Dark theme uses white text, dark red weekends and dark blue for today; the light theme uses
     * black, light red and light blue. Every branch sets all three colors, so a recycled view
     * keeps none from its previous day.
     */
    private void setupDayNameTextColor(JournalDay day, OverviewDayHolder holder) {
        if (Preferences.getInstance().isDarkTheme()) {
            if (day.getDayOfWeek() == Calendar.SUNDAY || day.getDayOfWeek() == Calendar.SATURDAY) {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.red_dark));
            } else {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.white));
            }
            holder.month.setTextColor(Garnetix.getClr(R.color.white));

            if (day.getDate().equals(now)) {
                holder.dayNumber.setTextColor(Garnetix.getClr(R.color.blue_dark));
            } else {
                holder.dayNumber.setTextColor(Garnetix.getClr(R.color.white));
            }
        } else {
            if (day.getDayOfWeek() == Calendar.SUNDAY || day.getDayOfWeek() == Calendar.SATURDAY) {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.red_light));
            } else {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.black));
            }
            holder.month.setTextColor(Garnetix.getClr(R.color.black));

            if (day.getDate().equals(now)) {
                holder.dayNumber.setTextColor(Garnetix.getClr(R.color.blue_light));
            } else {
                holder.dayNumber.setTextColor(Garnetix.getClr(R.color.black));
            }
        }
    }

    /**
     * Each of night, morning, day and evening gets the free background when the day has that
     * period, and the reserved one otherwise.
     */
    private void setupDayTimesVisibility(OverviewDayHolder holder, OverviewDay day) {
        holder.night.setBackground(Garnetix.getImage(
                day.hasNight() ? R.drawable.bckg_round_day_free : R.drawable.bckg_round_day_resereved
        ));
        holder.morning.setBackground(Garnetix.getImage(
                day.hasMoring() ? R.drawable.bckg_round_day_free : R.drawable.bckg_round_day_resereved
        ));
        holder.day.setBackground(Garnetix.getImage(
                day.hasDay() ? R.drawable.bckg_round_day_free : R.drawable.bckg_round_day_resereved
        ));
        holder.evening.setBackground(Garnetix.getImage(
                day.hasEvening() ? R.drawable.bckg_round_day_free : R.drawable.bckg_round_day_resereved
        ));
    }

    @Override
    public int getItemCount() {
        return tabDays.size();
    }

    class OverviewDayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View dayTimeArea;
        private final TextView dayName;
        private final TextView dayNumber;
        private final TextView month;
        private final View night;
        private final View morning;
        private final View day;
        private final View evening;

        public OverviewDayHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            dayTimeArea = view.findViewById(R.id.day_time_area);
            dayName = view.findViewById(R.id.entry_day_name);
            dayNumber = view.findViewById(R.id.entry_day);
            month = view.findViewById(R.id.month_text);
            night = view.findViewById(R.id.night);
            morning = view.findViewById(R.id.morning);
            day = view.findViewById(R.id.day);
            evening = view.findViewById(R.id.evening);
        }

        @Override
        public void onClick(View v) {
            // The tab's adapter position indexes the shared days list, so it is also the pager
            // page.
            listener.onItemClick(v, getAdapterPosition());
        }

    }
}
