/*
 * Supplies the day pages of a time-picker row: each page is a MultiEntryTimeView for one
 * JournalDay, built with the company given at construction. setData hands over the days, the
 * visit's entries and the visit's row position. Binding pushes these, plus the discount, the
 * listener and the diffTime flag, into the page view. When a page is notified as changed, its view
 * queries again.
 */
package ru.garnetix.adapter.multientry;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garnetix.adapter.RecyclerPagerAdapter;
import ru.garnetix.listener.TimeChooseListener;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.model.JournalDay;
import ru.garnetix.util.DateUtil;
import ru.garnetix.view.time.MultiEntryTimeView;

public class ViewTimePagerAdapter extends RecyclerPagerAdapter<ViewTimePagerAdapter.TimeViewHolder> {

    private ArrayList<JournalDay> days = new ArrayList<>();
    /**
     * False unless setDiffTime is called; passed unchanged to every page.
     */
    private boolean diffTime;
    /**
     * Row of the visit in the outer list, given to each page so its choices can be matched to that
     * visit.
     */
    private int adapterPosition;
    private final int company;

    private ArrayList<Entry> entries;
    private int discountId;
    private TimeChooseListener timeChooseListener;

    public ViewTimePagerAdapter(int company) {
        this.company = company;
    }

    public void setDiffTime(boolean diffTime) {
        this.diffTime = diffTime;
    }

    public void setTimeChooseListener(TimeChooseListener timeChooseListener) {
        this.timeChooseListener = timeChooseListener;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        // The page gets its day as a date string built from the JournalDay's millis.
        holder.timeView.setDate(DateUtil.createDate(days.get(position).getDate()));
        holder.timeView.setEntries(entries);
        holder.timeView.setDiffTime(diffTime);
        holder.timeView.setEntryPosition(adapterPosition);
        holder.timeView.setPagerPosition(position);
        holder.timeView.setTimeChooseListener(timeChooseListener);
        holder.timeView.setDiscountId(discountId);
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(new MultiEntryTimeView(parent.getContext(), company));
    }

    /**
     * Reloads the page by calling its queryDates with false instead of rebinding it.
     */
    @Override
    protected void onNotifyItemChanged(RecyclerPagerAdapter.ViewHolder holder) {
        ((TimeViewHolder) holder).timeView.queryDates(false);
    }

    class TimeViewHolder extends RecyclerPagerAdapter.ViewHolder {

        private final MultiEntryTimeView timeView;

        TimeViewHolder(View v) {
            super(v);
            this.timeView = (MultiEntryTimeView) v;
            timeView.setVisibility(View.VISIBLE);
        }
    }

    public void setData(ArrayList<JournalDay> days, ArrayList<Entry> entries, int adapterPosition) {
        // Stores the lists as given, not copies; the days list is the same object the tab bar
        // shows.
        this.days = days;
        this.entries = entries;
        this.adapterPosition = adapterPosition;
        notifyDataSetChanged();
    }
}
