/*
 * Weekday header of seven names that begins at startDayOfWeek. getDaysOfWeek builds the names once
 * in the constructor. Each bind colours Saturday and Sunday red, reads the dark-theme preference,
 * and gives the cell a fixed width of one seventh of the given width or of Garnetix.getWidth().
 */
package ru.garnetix.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;

public class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final ArrayList<String> dayNames;
	private final int oneItemWidth;
	private final int startDayOfWeek;

	public WeekAdapter(int startDayOfWeek,int width) {
		dayNames = getDaysOfWeek(startDayOfWeek);
		this.startDayOfWeek = startDayOfWeek;
		// Integer division drops the remainder: 1080 / 7 gives 154, so the seven cells fill 1078
		// px.
		oneItemWidth = width == 0 ? Garnetix.getWidth() / 7 : width / 7;
	}

	/**
	 * startDayOfWeek uses Calendar numbering, Sunday 1 to Saturday 7. The week's Monday is shifted
	 * by startDayOfWeek - 2 days, so 2 starts on that Monday and 1 on the Sunday before it, and
	 * seven consecutive days are named from there.
	 */
	protected ArrayList<String> getDaysOfWeek(int startDayOfWeek) {
		ArrayList<String> days = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.add(Calendar.DAY_OF_MONTH, startDayOfWeek - 2);
		Long currentDateTime = calendar.getTimeInMillis();
		for (int i = 0; i < 7; i++) {
			days.add(DateUtil.getDayName(DateUtil.getWeekDayFromDate(currentDateTime)));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			currentDateTime = calendar.getTimeInMillis();

		}

		return days;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.list_item_week_day, parent, false);
		return new DayViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DayViewHolder dayHolder = (DayViewHolder) holder;
		dayHolder.dayName.setText(dayNames.get(position));

		// Colours by the actual day shown, so Saturday and Sunday get the weekend colour whatever
		// startDayOfWeek is.
		int dayOfWeek = (startDayOfWeek - 1 + position) % 7 + 1;
		// With startDayOfWeek 2 (Monday), position 5 gives (1 + 5) % 7 + 1 = 7, Saturday, and
		// position 6 gives 1, Sunday.
		boolean isWeekend = (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY);

		if (isWeekend)
			dayHolder.dayName.setTextColor(Garnetix.getClr(Preferences.getInstance().isDarkTheme() ? R.color.red_dark : R.color.red_light));
		else
			dayHolder.dayName.setTextColor(Garnetix.getClr(Preferences.getInstance().isDarkTheme() ? R.color.white : R.color.black));
		// Every bind sets the same fixed width and the 48dp height on the cell.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(oneItemWidth, Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp));
		dayHolder.linearLayout.setLayoutParams(params);
	}

	@Override
	public int getItemCount() {
		return dayNames.size();
	}

	class DayViewHolder extends RecyclerView.ViewHolder {
		private final LinearLayout linearLayout;
		private final TextView dayName;

		public DayViewHolder(View itemView) {
			super(itemView);
			linearLayout = itemView.findViewById(R.id.layout);
			dayName = itemView.findViewById(R.id.week_day);
		}

	}
}
