/*
 * Builds the dates for a month grid of whole weeks, one long timestamp per cell, for subclasses to
 * bind. The grid holds the tail of the previous month from startDayOfWeek, every day of the month,
 * and the head of the next month up to the weekday before startDayOfWeek. When the CalendarModel
 * asks for it, the grid is padded to six weeks. The constructor and updateAdapter rebuild
 * datesList and rows. Subclasses supply the views and read month, today, oneItemWidth and
 * calendarModel while binding.
 */
package ru.garnetix.calendar.pager;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.model.CalendarModel;
import ru.garnetix.util.DateUtil;

/**
 * Base adapter for calendar
 *
 * @see CalendarChooseAdapter
 *
 */

public abstract class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final LayoutInflater inflater;
    protected DateClickListener listener;
    protected ArrayList<Long> datesList;
    protected int startDayOfWeek;
    protected int month;
    protected int year;
    private int rows;
    protected final int oneItemWidth;
    protected long today;
    protected CalendarModel calendarModel;

    /**
     * Constructor
     *
     * @param month - month of calendar (0-11)
     * @param year - year of calendar
     * @param startDayOfWeek - first day of week
     */
    public CalendarAdapter(int month, int year, int startDayOfWeek, CalendarModel calendarModel){
        // RecyclerView throws if stable ids are switched on after an observer is registered, so
        // this runs first, before the adapter can be attached.
        setHasStableIds(true);
        this.calendarModel = calendarModel;
        inflater = LayoutInflater.from(Garnetix.getAppContext());
        this.startDayOfWeek = startDayOfWeek;
        this.month = month;
        this.year = year;
        // The screen width is split into seven columns, one per weekday, and subclasses use this
        // to scale per-day drawings.
        oneItemWidth = Garnetix.getWidth() / 7;

        // Must come after month, year, startDayOfWeek and calendarModel are assigned, because
        // generateDaysOfMonth reads all four, and isSixMonth is called on the model.
        datesList = generateDaysOfMonth();
        today = DateUtil.createToday();
        // Every helper stops at a week boundary, so the size is a multiple of seven. For example,
        // 35 cells give 5 rows.
        rows = datesList.size() / 7;
    }

    public int getRows(){
        return rows;
    }

    /**
     * Switches to the month and year containing the given timestamp and rebuilds the grid. today
     * is not recomputed here.
     */
    public void updateAdapter(long time){
        month = DateUtil.getCalendarMonthFromDate(time);
        year = DateUtil.getYearFromDate(time);
        datesList = generateDaysOfMonth();
        rows = datesList.size() / 7;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datesList.size();
    }

    /**
     * set date click listener
     */
    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }

    /**
     * generate days of month
     */
    private ArrayList<Long> generateDaysOfMonth(){
        // The add helpers append to the field directly, so the field is reset here, filled in
        // order (previous, current, next, padding), and then returned.
        datesList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // set start of month
        calendar.set(year, month, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The actual minimum day of month is 1, so this keeps the calendar on the first at
        // midnight.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        // set first date of current month
        Long firstDayOfMonth = calendar.getTimeInMillis();
        // set last date of current month
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Long lastDayOfMonth = calendar.getTimeInMillis();

        addEndOfPrevious(firstDayOfMonth, calendar);
        addCurrent(calendar, lastDayOfMonth, firstDayOfMonth);
        addStartOfNextMonth(lastDayOfMonth, calendar);
        // add a sixth week if the model requires it
        if(calendarModel.isSixMonth()) {
            addSixWeek(calendar);
        }
        return datesList;
    }

    /**
     * add tail of last month
     */
    private void addEndOfPrevious(Long firstDayOfMonth, Calendar calendar){
        calendar.setTimeInMillis(firstDayOfMonth);
        int startDay = DateUtil.getWeekDayFromDate(firstDayOfMonth);

        // Wraps a weekday earlier than the week start forward by 7. With startDayOfWeek 2 and the
        // first on weekday 1, startDay becomes 8 and six leading days are produced.
        if(startDay < startDayOfWeek) {
            startDay += 7;
        }

        // The offset for each i is i - startDayOfWeek days before the first. Only positive offsets
        // pass the check below, in ascending date order. With startDayOfWeek 2 and the first on
        // weekday 5, i = 5, 4, 3 add the three preceding days.
        for(int i = startDay; i > 0; i--) {
            calendar.setTimeInMillis(firstDayOfMonth);
            calendar.add(Calendar.DATE, -(i - startDayOfWeek));
            Long date = calendar.getTimeInMillis();
            if(date < firstDayOfMonth) {
                datesList.add(date);
            }
        }
    }

    /**
     * add dates current month
     */
    private void addCurrent(Calendar calendar, Long lastDay, long firstDayOfMonth){
        calendar.setTimeInMillis(lastDay);
        int nDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(firstDayOfMonth);

        for(int i = 1; i <= nDay; i++) {
            // Setting the day number on a calendar already at midnight of the first gives midnight
            // of each day from 1 to the month's length.
            calendar.set(Calendar.DAY_OF_MONTH, i);
            datesList.add(calendar.getTimeInMillis());
        }
    }

    /**
     * add beginning of next month
     */
    private void addStartOfNextMonth(Long lastDayOfMonth, Calendar calendar){
        calendar.setTimeInMillis(lastDayOfMonth);
        // The week ends on the day before startDayOfWeek; a start of 1 wraps to end on 7.
        int endDay = startDayOfWeek - 1;
        if (endDay == 0) {
            endDay = 7;
        }
        int endMonth = DateUtil.getWeekDayFromDate(lastDayOfMonth);
        calendar.setTimeInMillis(endMonth);

        // Appends the days after the month's last day, stopping at the first one that falls on
        // endDay. With endDay 1 and the last day on weekday 4, it adds days on weekdays 5, 6, 7
        // and 1.
        if (endMonth != endDay) {
            for (int i = 1; ; i++) {
                calendar.setTimeInMillis(lastDayOfMonth);
                calendar.add(Calendar.DATE, i);
                Long date = calendar.getTimeInMillis();
                // add to list date
                datesList.add(date);
                // end loop on the last day of week
                if (DateUtil.getWeekDayFromDate(date) == endDay) {
                    break;
                }
            }
        }
    }

    /**
     * add six row of calendar if setting require
     */
    private void addSixWeek(Calendar calendar){
        // Pads to 42 cells: 35 cells give one more week of 7 days, continuing from the last cell.
        // A grid that already has 6 weeks gets nothing added.
        int currentWeekCount = datesList.size() / 7;
        int weekForAdd = (6 - currentWeekCount) * 7;
        calendar.setTimeInMillis(datesList.get(datesList.size() - 1));
        for(int i = 1; i <= weekForAdd; i++) {
            calendar.add(Calendar.DATE, 1);
            Long date = calendar.getTimeInMillis();
            datesList.add(date);
        }
    }

    /**
     * set model
     */
    public void setModel(CalendarModel calendarModel) {
        // Only swaps the reference: the grid is not rebuilt and no redraw is requested, so a
        // changed six-week setting shows after the next updateAdapter.
        this.calendarModel = calendarModel;
    }
}
