package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.garnetix.calendar.pager.CalendarAdapter;
import ru.garnetix.calendar.pager.CalendarChooseAdapter;
import ru.garnetix.calendar.pager.CalendarView;
import ru.garnetix.calendar.pager.WeekAdapter;
import ru.garnetix.util.DateUtil;

/**
 * Month calendar whose days show their availability (CalendarChooseAdapter).
 */
public class CalendarChooseView extends CalendarView {

	private int customWidth = DEFAULT_WIDTH;

	public CalendarChooseView(Context context) {
		super(context);
	}

	public CalendarChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from the base constructor, so it may use only the base class's fields.
	 */
	@Override
	public CalendarAdapter createCalendarAdapter(long time) {
		return new CalendarChooseAdapter(DateUtil.getCalendarMonthFromDate(time),
				DateUtil.getYearFromDate(time), startDayOfWeek, model);
	}

	@Override
	public WeekAdapter createAdapter() {
		return new WeekAdapter(startDayOfWeek, customWidth);
	}

	/**
	 * The week header takes this width on the next refreshView.
	 */
	public void setCustomWidth(int width) {
		customWidth = width;
	}
}
