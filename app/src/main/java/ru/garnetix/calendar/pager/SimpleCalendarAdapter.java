/*
 * Grid adapter that draws a plain day number in each cell and forwards taps. Cells whose date
 * falls outside the adapter's month stay blank, but they keep their colour and still report their
 * date when tapped. Colours are read once when the adapter is built, so the dark-theme preference
 * at that moment holds for the adapter's lifetime.
 */
package ru.garnetix.calendar.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.model.CalendarModel;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;

public class SimpleCalendarAdapter extends CalendarAdapter {

	private final int weekendColor = Garnetix.getClr(R.color.red_light);
	private final int dayColor = Garnetix.getClr(Preferences.getInstance().isDarkTheme() ? R.color.white : R.color.black);

	public SimpleCalendarAdapter(int startDayOfWeek, int month, int year, CalendarModel model) {
		super(month, year, startDayOfWeek, model);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.gridview_item_simple_date, parent, false);
		return new DayViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		long dateTime = datesList.get(position);
		DayViewHolder dayVH = (DayViewHolder) holder;
		int weekDay = DateUtil.getWeekDayFromDate(dateTime);
		dayVH.date.setTextColor(weekDay == 1 || weekDay == 7 ? weekendColor : dayColor);
		// Comparing with the adapter's month blanks the leading and trailing days that belong to
		// neighbouring months.
		if (DateUtil.getCalendarMonthFromDate(dateTime) == month) {
			String date = String.valueOf(DateUtil.getDayFromDate(dateTime));
			dayVH.date.setText(date);
		} else {
			dayVH.date.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return datesList.size();
	}

	protected class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private final TextView date;

		public DayViewHolder(View itemView) {
			super(itemView);
			date = itemView.findViewById(R.id.day_number);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getLayoutPosition gives the cell's index in datesList as currently laid out.
			listener.onDateClicked(datesList.get(getLayoutPosition()));
		}

	}
}
