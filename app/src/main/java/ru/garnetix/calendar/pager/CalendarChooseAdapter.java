/*
 * Binds the base adapter's date grid to cells showing the day number and a bar for the day's
 * intensity. Days outside the adapter's month are muted. Days in the month are styled as enabled
 * when the CalendarModel has an entry keyed by their date string, and disabled otherwise. The
 * checked date gets the accent background, and today gets accent text. Tapping a cell passes its
 * timestamp to the DateClickListener.
 */
package ru.garnetix.calendar.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.model.CalendarModel;
import ru.garnetix.model.DayCharge;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;

/**
 * Adapter for calendar intensity type
 *
 */

public class CalendarChooseAdapter extends CalendarAdapter {

    /**
     * Colours are resolved once, from the theme and accent preferences at construction, so a theme
     * change is only reflected by a new adapter.
     */
    private final int whiteColor = Garnetix.getClr(R.color.white);
    private final int notInMonthBackground = Preferences.getInstance().isDarkTheme() ? Garnetix.getClr(R.color.gray_06_dark) : Garnetix.getClr(R.color.white);
    private final int accentColor = Garnetix.getClr(Preferences.getInstance().getColorAccent());
    private final int disableBackground = Garnetix.getClr(Preferences.getInstance().isDarkTheme() ? R.color.gray_07_dark : R.color.gray_07_light);
    private final int disableTextColor = Garnetix.getClr(Preferences.getInstance().isDarkTheme() ? R.color.gray_03_dark : R.color.gray_03_light);
    private final int defaultTextColor = Garnetix.getClr(!Preferences.getInstance().isDarkTheme() ? R.color.black : R.color.white);
    private final int notInMonthColor = Garnetix.getClr(Preferences.getInstance().isDarkTheme() ? R.color.gray_01_dark : R.color.gray_01_light);

    /**
     * Constructor
     *
     * @param month          - month of calendar (0-11)
     * @param year           - year of calendar
     * @param startDayOfWeek - first day of week
     */
    public CalendarChooseAdapter(int month, int year, int startDayOfWeek, CalendarModel calendarModel) {
        super(month, year, startDayOfWeek, calendarModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gridview_item_entry_date, parent, false);
        return new IntensityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IntensityViewHolder intensityHolder = (IntensityViewHolder) holder;
        final long date = datesList.get(position);
        intensityHolder.dateText.setText(String.valueOf(DateUtil.getDayFromDate(date)));
        // check month
        if (DateUtil.getCalendarMonthFromDate(date) == month) {
            setupView(date, intensityHolder);
        } else {
            // disable date, not current month
            intensityHolder.itemView.setBackgroundColor(notInMonthBackground);
            intensityHolder.dateText.setTextColor(notInMonthColor);
            intensityHolder.intensity.setVisibility(View.GONE);
        }
    }

    /**
     * setup date for all - enable, disable, default
     *
     * @param date - source date
     */
    private void setupView(long date, IntensityViewHolder holder) {
        // This string is both the CalendarModel lookup key and the value compared against the
        // checked date.
        final String dateStr = DateUtil.createDate(date);
        // if enable date
        if (calendarModel.containsKey(dateStr)) {
            // start setup enable date
            setupEnableDate(holder, dateStr);
        } else {
            // start setup disable date
            setupDisableDate(holder);
        }
        // set checked date if user selected
        if (dateStr.equals(calendarModel.getCheckedDate())) {
            holder.itemView.setBackgroundColor(accentColor);
            holder.dateText.setTextColor(whiteColor);
        }
        setupDayText(date, holder, dateStr);
    }

    private void setupDayText(long date, IntensityViewHolder holder, String dateStr) {
        if (dateStr.equals(calendarModel.getCheckedDate())) {
            holder.dateText.setTextColor(whiteColor);
        } else if (date == today) {
            holder.dateText.setTextColor(accentColor);
        }
    }

    /**
     * setup view for disable date
     *
     * @param holder - view holder for drawing item
     */
    private void setupDisableDate(IntensityViewHolder holder) {
        holder.itemView.setBackgroundColor(disableBackground);
        holder.dateText.setTextColor(disableTextColor);
        holder.intensity.setVisibility(View.GONE);
    }

    /**
     * setup enable date
     *
     * @param holder  - view holder for drawing item
     * @param dateStr - date in string representation
     */
    private void setupEnableDate(IntensityViewHolder holder, String dateStr) {
        holder.dateText.setTextColor(defaultTextColor);
        // Enabled dates reuse the out-of-month background colour. The bar and the default text
        // colour are what set them apart from disabled ones.
        holder.itemView.setBackgroundColor(notInMonthBackground);
        DayCharge dayCharge = calendarModel.get(dateStr);
        holder.intensity.setVisibility(View.VISIBLE);
        // The bar width is the cell width times the intensity, and its height is 4 dp in pixels.
        // For example, an intensity of 1 on a 1080 px screen gives a full 154 px bar.
        holder.intensity.setLayoutParams(new RelativeLayout.LayoutParams((int) (oneItemWidth * dayCharge.getIntensity()), (int) (4 * Garnetix.getDensity())));
    }

    /**
     * view holder for intensity type
     */
    private class IntensityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * view for draw intensity
         */
        private final View intensity;
        /**
         * text view for draw date
         */
        private final TextView dateText;

        IntensityViewHolder(View view) {
            super(view);
            intensity = view.findViewById(R.id.worker_day_intensity);
            dateText = view.findViewById(R.id.day_number);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener field is used without a null check, so setListener must have been
            // called before any cell is tapped.
            listener.onDateClicked(datesList.get(getLayoutPosition()));
        }
    }

}
