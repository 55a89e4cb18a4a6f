/*
 * Shows a calendar in a dialog where a tapped date only counts if it is one of the date strings
 * passed in the "date" argument list. setupCalendarView runs inside onCreateView: it loads those
 * strings into the calendar model and keeps them in availableDates to check later taps. A tap on
 * an allowed date sends its timestamp to the listener from setDateSelectedListener, or to the
 * parent fragment's onActivityResult when no listener is set. The dialog then closes. A tap on any
 * other date does nothing.
 */
package ru.garnetix.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.TreeMap;

import ru.garnetix.R;
import ru.garnetix.calendar.pager.CalendarListener;
import ru.garnetix.listener.SelectDateListener;
import ru.garnetix.model.CalendarModel;
import ru.garnetix.model.DayCharge;
import ru.garnetix.util.DateUtil;
import ru.garnetix.view.CalendarChooseView;

public class CalendarDialog extends DialogFragment {

    /**
     * Request code passed to the parent fragment's onActivityResult. The chosen timestamp travels
     * as a long extra under "date".
     */
    public static final int CHOSEN_DATE = 999;
    private View dialogView;
    private ArrayList<String> availableDates = new ArrayList<>();
    private SelectDateListener dateSelectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_calendar, container, false);
        // The title feature must be requested before the dialog gets its content view.
        // DialogFragment sets that view after onCreateView returns, so this call has to stay here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setupCalendarView();
        return dialogView;
    }

    private void setupCalendarView() {
        CalendarChooseView calendarView = dialogView.findViewById(R.id.calendar_view);
        calendarView.setupFragments(getChildFragmentManager());
        calendarView.setCalendarListener(calendarListener());
        CalendarModel model = calendarView.getModel();
        // Keys are the date strings and values are empty DayCharge objects. A duplicate date in
        // the argument list collapses into one key.
        TreeMap<String, DayCharge> map = new TreeMap<>();
        if (getArguments() != null) {
            availableDates = getArguments().getStringArrayList("date");
            for (String date : availableDates) {
                map.put(date, new DayCharge());
            }
        }
        setupWidth(calendarView);
        model.setCalendarModel(map);
    }

    private void setupWidth(CalendarChooseView calendarView) {
        // The listener is never removed, so it runs on every layout pass. The post defers each
        // resize until the current layout has finished, which keeps the calendar width matched to
        // the dialog width whenever it changes.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
                calendarView.post(() -> {
                    calendarView.setCustomWidth(dialogView.getWidth());
                    calendarView.refreshView();
                }));
    }

    private CalendarListener calendarListener() {
        return new CalendarListener() {

            @Override
            public void onChangeMonth(int year, int month) {

            }

            @Override
            public void onSelectDate(long timestamp) {
                // DateUtil.createDate turns the timestamp into a string that must equal one of the
                // argument strings exactly. The argument dates must therefore use the same format
                // that createDate produces.
                if (availableDates.contains(DateUtil.createDate(timestamp))) {
                    sendResult(timestamp);
                    getDialog().dismiss();
                }
            }

        };
    }

    /**
     * A listener set with setDateSelectedListener takes precedence. Without one, the dialog must
     * be shown as a child fragment so that getParentFragment has a target.
     */
    private void sendResult(long timestamp) {
        if (dateSelectedListener != null) {
            dateSelectedListener.onSelectDate(timestamp);
        } else {
            Intent intent = new Intent();
            intent.putExtra("date", timestamp);
            getParentFragment().onActivityResult(CHOSEN_DATE, Activity.RESULT_OK, intent);
        }
    }

    public void setDateSelectedListener(SelectDateListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }
}
