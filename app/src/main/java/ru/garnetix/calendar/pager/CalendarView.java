/*
 * Month calendar widget made of a title bar with two arrows, a row of weekday names, and a pager
 * of month grids that never runs out of pages. The subclass supplies four CalendarAdapters, which
 * are reused in a ring. The inner MonthChangeListener maps each pager position to one of them by
 * position modulo four. On each page change it moves currentDateTime by a month and reloads the
 * adapter that has just come into reach. The constructor reads XML attributes into the shared
 * CalendarModel and then builds the views and adapters; setupFragments must be called after that
 * to attach the adapters to fragments and give the pager its adapter.
 */
package ru.garnetix.calendar.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.model.CalendarModel;
import ru.garnetix.util.DateUtil;

public abstract class CalendarView extends LinearLayout implements View.OnClickListener {

	/**
	 * Size of the adapter ring: page p uses adapter p % 4, which holds the shown month, the month
	 * after, the month before, or the month two away in either direction.
	 */
	public static final int NUMBER_OF_PAGES = 4;
	/**
	 * Zero makes WeekAdapter use Garnetix.getWidth() instead of a given width.
	 */
	public static final int DEFAULT_WIDTH = 0;
	private TextView monthTitle;
	/**
	 * Indexed by page modulo NUMBER_OF_PAGES and filled in the order current, +1, +2, -1. With the
	 * pager starting at OFFSET (1000 % 4 == 0), page 1000 shows the current month, 1001 the next
	 * month and 999 the previous one.
	 */
	private final ArrayList<CalendarAdapter> datePagerAdapters = new ArrayList<>();
	private LinearLayout rootView;
	private RelativeLayout monthArea;
	private InfiniteViewPager monthViewPager;
	/**
	 * Filled from XML attributes in readParams and handed to the pager before the pager's ID is
	 * set.
	 */
	protected CalendarModel model = new CalendarModel();
	private CalendarListener calendarListener;
	protected int startDayOfWeek = Garnetix.setStartDayOfWeek();
	private HeightChangeListener heightChangeListener;
	/**
	 * A moment inside the month shown on the current page; each page step sets it to day 1 of the
	 * adjacent month.
	 */
	private long currentDateTime;
	private MonthChangeListener pageChangeListener;
	/**
	 * True while the pager is dragging or settling; arrow clicks are ignored then.
	 */
	private boolean isScroll = false;

	/**
	 * Builds nothing: no layout is inflated and no adapters exist, so the other methods need the
	 * attribute constructor.
	 */
	public CalendarView(Context context) {
		super(context);
	}

	/**
	 * Children are found by index, so the layout must keep this order: month area, week list,
	 * pager in the root, and left arrow, title, right arrow in the month area.
	 */
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_month_calendar, this);
		rootView = (LinearLayout) layoutView.getChildAt(0);
		monthArea = (RelativeLayout) rootView.getChildAt(0);
		// Must run before setupViewPager and setupShowingMonthArea, which read the pager ID and
		// the month-area flag from the model.
		readParams(context, attrs);
		monthTitle = (TextView) monthArea.getChildAt(1);
		monthArea.getChildAt(0).setOnClickListener(this);
		monthArea.getChildAt(2).setOnClickListener(this);
		setupViewPager();
		setupShowingMonthArea();
		setupWeekList();
		setupAdapters();
	}

	private void setupViewPager() {
		monthViewPager = (InfiniteViewPager) rootView.getChildAt(2);
		monthViewPager.setModel(model);
		// The model must already be set here, because setupID reads the pager ID from it to give
		// the pager its view ID.
		monthViewPager.setupID();
		monthViewPager.setHeightChangeListener(createHeightChangeListener());
		//set pager change listeners
		pageChangeListener = new MonthChangeListener();
		monthViewPager.addOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Pager heights cover only the grid. Adding getHeaderHeight to both values reports the whole
	 * widget: a grid going from 500 to 600 px with a header of H px is reported as 500 + H and 600
	 * + H.
	 */
	private HeightChangeListener createHeightChangeListener() {
		return new HeightChangeListener() {
			@Override
			public void onHeightChange(int oldHeight, int newHeight) {
				if (heightChangeListener != null)
					heightChangeListener.onHeightChange(oldHeight + getHeaderHeight(), newHeight + getHeaderHeight());
			}
		};
	}

	/**
	 * The month-area and six-month flags default to true and the pager ID defaults to -1; the
	 * TypedArray is recycled after every value has been copied into the model.
	 */
	private void readParams(Context context, AttributeSet attrs) {
		TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
		boolean showMonthArea = params.getBoolean(R.styleable.CalendarView_show_month_area, true);
		boolean isSixMonth = params.getBoolean(R.styleable.CalendarView_six_month, true);
		// The int cast truncates the dimension to whole pixels.
		int itemHeight = (int) params.getDimension(R.styleable.CalendarView_item_height, 2.1310998E09F);
		int pagerID = params.getInteger(R.styleable.CalendarView_pager_id, -1);
		model.setShowMonthArea(showMonthArea);
		model.setSixMonth(isSixMonth);
		model.setItemHeight(itemHeight);
		model.setPagerID(pagerID);
		params.recycle();
	}

	public void setHeightChangeListener(HeightChangeListener listener) {
		heightChangeListener = listener;
	}

	private void setupWeekList() {
		RecyclerView weekList = (RecyclerView) rootView.getChildAt(1);
		weekList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		weekList.setHasFixedSize(true);
		weekList.setAdapter(createAdapter());
	}

	/**
	 * Overridable factory for the weekday row; DEFAULT_WIDTH makes each cell a seventh of
	 * Garnetix.getWidth().
	 */
	public WeekAdapter createAdapter() {
		return new WeekAdapter(startDayOfWeek, DEFAULT_WIDTH);
	}

	/**
	 * Anchors currentDateTime to day 1 of today's month, keeping the current time of day, and then
	 * fills the ring. The calendar steps +1, +1, then -3 months, so for May it builds May, June,
	 * July and then April. updateDatesParams runs here before any listener can be set, so at this
	 * point it only sets the title.
	 */
	private void setupAdapters() {
		Calendar calendar = Calendar.getInstance();
		// Starting on day 1 means each month step lands on day 1, since add never has to clamp a
		// day that the target month lacks.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		currentDateTime = calendar.getTimeInMillis();
		updateDatesParams();

		final CalendarAdapter weekAdapter = createCalendarAdapter(currentDateTime);
		calendar.add(Calendar.MONTH, 1);
		final CalendarAdapter nextAdapter = createCalendarAdapter(calendar.getTimeInMillis());
		calendar.add(Calendar.MONTH, 1);
		final CalendarAdapter secondAdapter = createCalendarAdapter(calendar.getTimeInMillis());
		calendar.add(Calendar.MONTH, -3);
		final CalendarAdapter prevAdapter = createCalendarAdapter(calendar.getTimeInMillis());

		datePagerAdapters.add(weekAdapter);
		datePagerAdapters.add(nextAdapter);
		datePagerAdapters.add(secondAdapter);
		datePagerAdapters.add(prevAdapter);
	}

	/**
	 * Subclass hook, called four times from the constructor, once per ring slot, with a time on
	 * day 1 of that slot's month.
	 */
	public abstract CalendarAdapter createCalendarAdapter(long time);

	/**
	 * Pairs fragment i with adapter i, so readFragments must return at least NUMBER_OF_PAGES
	 * fragments in ring order. Every adapter gets the same click listener, and the pager's
	 * setAdapter then jumps to page OFFSET.
	 */
	public void setupFragments(FragmentManager fragmentManager) {
		MonthPagerAdapter monthPagerAdapter = new MonthPagerAdapter(fragmentManager);
		ArrayList<DateGridFragment> fragments = monthPagerAdapter.readFragments();
		DateClickListener listener = createOnItemListener();
		for (int i = 0; i < NUMBER_OF_PAGES; i++) {
			DateGridFragment fragment = fragments.get(i);
			CalendarAdapter adapter = datePagerAdapters.get(i);
			adapter.setListener(listener);
			fragment.setGridAdapter(adapter);
		}
		InfinitePagerAdapter pagerAdapter = new InfinitePagerAdapter(monthPagerAdapter);
		monthViewPager.setAdapter(pagerAdapter);
	}

	public CalendarModel getModel() {
		return model;
	}

	/**
	 * Moves the pager one page toward dateTime when it lies outside the shown month, and does
	 * nothing otherwise. It sets currentDateTime one month beyond the target, rebuilds the
	 * adapters on the same page, and then steps the page, so onPageSelected moves currentDateTime
	 * back onto the target. Example: while March is shown, a January date sets February, and the
	 * backward step brings it to January.
	 */
	public void moveToDateTime(long dateTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateTime);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Both bounds keep the time of day of currentDateTime, so a moment on day 1 earlier than
		// that time counts as before the month.
		long firstDayOfMonth = calendar.getTimeInMillis();
		int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, lastDay);
		long lastDayOfMonth = calendar.getTimeInMillis();
		calendar.setTimeInMillis(dateTime);
		if (dateTime < firstDayOfMonth) {
			calendar.add(Calendar.MONTH, 1);
			currentDateTime = calendar.getTimeInMillis();
			int page = monthViewPager.getCurrentItem();
			pageChangeListener.refreshAdapters(page);
			monthViewPager.setCurrentItem(page - 1);
		} else if (dateTime > lastDayOfMonth) {
			calendar.add(Calendar.MONTH, -1);
			currentDateTime = calendar.getTimeInMillis();
			int page = monthViewPager.getCurrentItem();
			pageChangeListener.refreshAdapters(page);
			monthViewPager.setCurrentItem(page + 1);
		}
	}

	/**
	 * calendarListener gets the month and year even when the month area is hidden; the title is
	 * only updated when the area is shown.
	 */
	private void updateDatesParams() {
		int month = DateUtil.getCalendarMonthFromDate(currentDateTime);
		int year = DateUtil.getYearFromDate(currentDateTime);
		if (calendarListener != null)
			calendarListener.onChangeMonth(month, year);
		if (!model.isShowMonthArea()) return;
		String monthTitleText = DateUtil.getFullMonth(month) + " " + year;
		monthTitle.setText(monthTitleText);
	}

	public void prevMonth() {
		// Steps from the page MonthChangeListener last handled rather than from the pager's
		// current item; the change then passes through onPageSelected like a swipe.
		monthViewPager.setCurrentItem(pageChangeListener.getCurrentPage() - 1);
	}

	public void nextMonth() {
		monthViewPager.setCurrentItem(pageChangeListener.getCurrentPage() + 1);
	}

	private void setupShowingMonthArea() {
		monthArea.setVisibility(model.isShowMonthArea() ? VISIBLE : GONE);
	}

	public void setCalendarListener(CalendarListener listener) {
		calendarListener = listener;
	}

	/**
	 * Forwards grid taps to calendarListener, so setCalendarListener must have been called before
	 * any date is tapped.
	 */
	public DateClickListener createOnItemListener() {
		return new DateClickListener() {
			@Override
			public void onDateClicked(long dateTime) {
				calendarListener.onSelectDate(dateTime);
			}
		};
	}


	@Override
	public void onClick(View v) {
		// Dropping clicks while the pager is not idle keeps the arrows from starting a page change
		// while another one is still running.
		if (isScroll) return;
		switch (v.getId()) {
			case R.id.left_arrow:
				prevMonth();
				break;
			case R.id.right_arrow:
				nextMonth();
				break;
		}
	}

	/**
	 * Gives the week row a fresh adapter from createAdapter and redraws all four grids.
	 */
	public void refreshView() {
		setupWeekList();
		for (CalendarAdapter adapter : datePagerAdapters) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pushes the new model into every ring adapter; the pager keeps the model it received in
	 * setupViewPager.
	 */
	public void setModel(CalendarModel model) {
		this.model = model;
		for (CalendarAdapter adapter : datePagerAdapters) {
			adapter.setModel(model);
		}
	}

	public int getCurrentHeight() {
		return monthViewPager.getViewHeight() + getHeaderHeight();
	}

	/**
	 * The 36dp dimension is always added, and the 48dp one only while the month area is shown.
	 */
	private int getHeaderHeight() {
		int height = 0;
		if (model.isShowMonthArea()) {
			height += Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp);
		}
		return height + Garnetix.getDimen(R.dimen.button_size_36dp);
	}

	/**
	 * Keeps the ring in step with the pager. currentPage is the last page handled, and comparing a
	 * new page with it tells a forward step, a backward step or a reload on the same page.
	 */
	public class MonthChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Starts at OFFSET, the pager's first page, so handling that page counts as a reload and
		 * builds all three adapters around currentDateTime.
		 */
		private int currentPage = InfiniteViewPager.OFFSET;

		public int getCurrentPage() {
			return currentPage;
		}

		private int getNext(int page) {
			return (page + 1) % NUMBER_OF_PAGES;
		}

		/**
		 * Adding NUMBER_OF_PAGES before the modulo keeps the result in 0..3; for example, page
		 * 1000 gives 3, the slot that holds the previous month.
		 */
		private int getPrevious(int page) {
			return (page + NUMBER_OF_PAGES - 1) % NUMBER_OF_PAGES;
		}

		public int getCurrent(int page) {
			return page % NUMBER_OF_PAGES;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 0 is ViewPager.SCROLL_STATE_IDLE, so both dragging and settling set isScroll.
			isScroll = (state != 0);
		}

		@Override
		public void onPageSelected(int newPage) {
			// The adapters are reloaded first, so the title and the listener see the updated
			// currentDateTime.
			refreshAdapters(newPage);
			updateDatesParams();
		}

		/**
		 * On a step, only the slot that has just come into reach is rebuilt. Going from 1000 to
		 * 1001 advances currentDateTime by one month and loads the month after it into slot (1001
		 * + 1) % 4 = 2. currentPage is updated last so that the comparisons above use the old
		 * page.
		 */
		public void refreshAdapters(int newPage) {
			CalendarAdapter currentAdapter = datePagerAdapters.get(getCurrent(newPage));
			CalendarAdapter prevAdapter = datePagerAdapters.get(getPrevious(newPage));
			CalendarAdapter nextAdapter = datePagerAdapters.get(getNext(newPage));

			Calendar calendar = Calendar.getInstance();
			if (newPage == currentPage) {
				updateCurrentAdapter(currentAdapter, nextAdapter, prevAdapter, calendar);
			}
			if (newPage > currentPage) {
				updateNextAdapter(nextAdapter, calendar);
			}
			if (newPage < currentPage) {
				updatePrevAdapter(prevAdapter, calendar);
			}
			// InfiniteViewPager sizes itself from rows times item height, so the rows must be set
			// before its next measure.
			monthViewPager.setRows(currentAdapter.getRows());
			currentAdapter.notifyDataSetChanged();
			currentPage = newPage;
		}

		/**
		 * Previous month is taken from day 1 minus one month, and next month from currentDateTime
		 * plus one month.
		 */
		private void updateCurrentAdapter(final CalendarAdapter currentAdapter, final CalendarAdapter nextAdapter, final CalendarAdapter prevAdapter, Calendar calendar) {
			currentAdapter.updateAdapter(currentDateTime);
			calendar.setTimeInMillis(currentDateTime);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, -1);
			prevAdapter.updateAdapter(calendar.getTimeInMillis());
			calendar.setTimeInMillis(currentDateTime);
			calendar.add(Calendar.MONTH, 1);
			nextAdapter.updateAdapter(calendar.getTimeInMillis());
		}

		/**
		 * From any day in March, currentDateTime becomes 1 April and nextAdapter is loaded with 1
		 * May.
		 */
		private void updateNextAdapter(CalendarAdapter nextAdapter, Calendar calendar) {
			calendar.setTimeInMillis(currentDateTime);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, 1);
			currentDateTime = calendar.getTimeInMillis();
			calendar.add(Calendar.MONTH, 1);
			nextAdapter.updateAdapter(calendar.getTimeInMillis());
		}

		/**
		 * From any day in March, currentDateTime becomes 1 February and prevAdapter is loaded with
		 * 1 January.
		 */
		private void updatePrevAdapter(CalendarAdapter prevAdapter, Calendar calendar) {
			calendar.setTimeInMillis(currentDateTime);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, -1);
			currentDateTime = calendar.getTimeInMillis();
			calendar.add(Calendar.MONTH, -1);
			prevAdapter.updateAdapter(calendar.getTimeInMillis());
		}
	}
}
