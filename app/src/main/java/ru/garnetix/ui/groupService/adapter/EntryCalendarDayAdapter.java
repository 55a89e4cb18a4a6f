/*
 * Renders a row of day cards from date strings and tracks at most one selected position, reporting
 * each selection to the listener as the date and each cleared selection as null. Selection changes
 * come from taps, from setSelectedItem, or from setItems, which carries the old selection over to
 * the new list by value. In always-selected mode the first day is chosen on every setItems, and a
 * tap cannot clear the selection. Each card shows the month, day of month, weekday and a today
 * marker, plus a month label when its month differs from the card before it.
 */
package ru.garnetix.ui.groupService.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;

public class EntryCalendarDayAdapter extends RecyclerView.Adapter<EntryCalendarDayAdapter.CalendarDayVH> {

    /**
     * Once setItems runs, this holds the caller's list itself, not a copy.
     */
    private List<String> items = new ArrayList<>();

    private final ItemClickListener listener;
    /**
     * Index into items of the highlighted card; NO_POSITION (-1) means no card is highlighted.
     */
    private int selectedItemPosition = RecyclerView.NO_POSITION;

    /**
     * When true, a tap on the selected card cannot clear it, and setItems resets the selection to
     * the first day.
     */
    private boolean alwaysDateSelected = false;

    public EntryCalendarDayAdapter(ItemClickListener listener){
        super();
        this.listener = listener;
    }


    @NonNull
    @Override
    public CalendarDayVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_entry_calendar_day,parent,false);
        return new CalendarDayVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDayVH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String>unformattedItems){
        if (alwaysDateSelected){
            selectedItemPosition = 0;
        }else if (selectedItemPosition != RecyclerView.NO_POSITION){
            // This must run before items is replaced, because it reads the old selected date. If
            // that date is absent from the new list, lastIndexOf returns -1, which equals
            // NO_POSITION and so clears the selection.
            selectedItemPosition = unformattedItems.lastIndexOf(items.get(selectedItemPosition));
        }
        items = (unformattedItems);
        // The listener hears about position 0 only when the list has items, though
        // selectedItemPosition is set to 0 either way.
        if (alwaysDateSelected && items.size() > 0){
            listener.onItemClick(items.get(0));
        }
        notifyDataSetChanged();
    }

    public void reset(){
        final int oldSelectedItemPosition = selectedItemPosition;
        selectedItemPosition = RecyclerView.NO_POSITION;
        // Repaints only the previously selected card, and no listener call is made.
        notifyItemChanged(oldSelectedItemPosition);
    }

    public void setSelectedItem(String date){
        if (date ==null) return;

        // Every match is handled, so if the date appears twice the later index ends up selected.
        // The listener is not called here.
        for (int i = 0; i < items.size(); i++){
            if (items.get(i).equals(date)) {
                final int oldSelectedItemPosition = selectedItemPosition;
                if (oldSelectedItemPosition != i){
                    selectedItemPosition = i;

                    if (oldSelectedItemPosition != RecyclerView.NO_POSITION){
                        notifyItemChanged(oldSelectedItemPosition);
                    }
                    notifyItemChanged(selectedItemPosition);
                }
            }
        }
    }

    public void setAlwaysDateSelected(boolean alwaysDateSelected){
        this.alwaysDateSelected = alwaysDateSelected;
    }
    class CalendarDayVH extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final TextView tvMonth;
        private final TextView tvMonthDay;
        private final TextView tvWeekDay;
        private final TextView tvAll;
        private final TextView tvMonthSeparator;
        private final TextView tvToday;

        public CalendarDayVH(@NonNull View view){
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tvMonth = view.findViewById(R.id.month);
            tvMonthDay = view.findViewById(R.id.monthDay);
            tvWeekDay = view.findViewById(R.id.weekDay);
            tvAll = view.findViewById(R.id.all);
            tvMonthSeparator = view.findViewById(R.id.monthSeparator);
            tvToday = view.findViewById(R.id.today);
        }

        public void bind(String date){
            final long millis = DateUtil.getMillis(date);
            final int monthNumber = DateUtil.getMonthFromMonthDate(date);
            final String month = DateUtil.getMonth(monthNumber -1);
            // The first card never shows the separator. Every other card compares its month number
            // with that of the item just before it, read from items by adapter position.
            final boolean monthIsChanged = getAdapterPosition() != 0
                    && monthNumber != DateUtil.getMonthFromMonthDate(items.get(getAdapterPosition() - 1));

            tvMonthSeparator.setVisibility(monthIsChanged? View.VISIBLE: View.GONE);
            tvMonthSeparator.setText(month);
            tvToday.setVisibility(!DateUtils.isToday(millis)? View.GONE: View.VISIBLE);

            tvMonth.setText(month);
            // The day of month is taken as the third dash-separated field of the date string.
            tvMonthDay.setText(date.split("-")[2]);
            tvWeekDay.setText(DateUtil.getDayName(DateUtil.getWeekDayFromDate(millis)));

            // Applied on every bind, because holders are reused and may still carry another card's
            // colors.
            setSelection();
            cardView.setOnClickListener((v)->{
                final int oldPos = selectedItemPosition;
                // A tap on the card that is already selected clears the selection and reports
                // null, unless always-selected mode keeps it.
                if (selectedItemPosition == getAdapterPosition()){
                    if (!alwaysDateSelected) {
                        selectedItemPosition = RecyclerView.NO_POSITION;
                        listener.onItemClick(null);
                    }
                }else {
                    selectedItemPosition = getAdapterPosition();
                    listener.onItemClick(date);
                }
                // This card is repainted directly. The previously selected card is refreshed
                // through notifyItemChanged, but only when the position actually changed.
                setSelection();

                if (oldPos != selectedItemPosition){
                    notifyItemChanged(oldPos);
                }
            });
        }



        /**
         * A selected card gets the accent color from preferences with white text. Other cards
         * follow the dark or light theme, and the weekday turns red when its text matches the
         * Saturday or Sunday string.
         */
        private void setSelection() {
            final int position = getAdapterPosition();
            if (position ==selectedItemPosition){
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), Preferences.getInstance().getColorAccent()));

                tvMonth.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvMonthDay.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvWeekDay.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvAll.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            }else {
                if (Preferences.getInstance().isDarkTheme()){
                    cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_06_dark));

                    tvMonth.setTextColor(Garnetix.getClr(R.color.white));
                    tvMonthDay.setTextColor(Garnetix.getClr(R.color.white));
                    // The weekend check compares the displayed weekday text, so it depends on
                    // getDayName returning the same strings as R.string.sat and R.string.sun.
                    tvWeekDay.setTextColor(tvWeekDay.getText().equals(Garnetix.getStr(R.string.sat))||tvWeekDay.getText().equals(Garnetix.getStr(R.string.sun))
                            ?ContextCompat.getColor(itemView.getContext(), android.R.color.holo_red_light)
                            :Garnetix.getClr(R.color.white));
                    tvAll.setTextColor(Garnetix.getClr(R.color.white));
                }else {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));

                    tvMonth.setTextColor(Garnetix.getClr(R.color.black));
                    tvMonthDay.setTextColor(Garnetix.getClr(R.color.black));
                    tvWeekDay.setTextColor(tvWeekDay.getText().equals(Garnetix.getStr(R.string.sat))||tvWeekDay.getText().equals(Garnetix.getStr(R.string.sun))
                            ?ContextCompat.getColor(itemView.getContext(), android.R.color.holo_red_light)
                            :Garnetix.getClr(R.color.black));
                    tvAll.setTextColor(Garnetix.getClr(R.color.black));
                }

            }
        }
    }

    public interface ItemClickListener{
        /**
         * Receives null when a tap clears the selection.
         */
        void onItemClick(@Nullable String date);
    }
}
