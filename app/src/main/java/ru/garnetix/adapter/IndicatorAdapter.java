/*
 * Draws a row of round page-indicator dots, five unless setSize changes that. The dot at
 * selectedPosition is filled with the checked colour and every other dot with the unchecked one.
 * The unchecked default follows the dark-theme preference and the checked one the accent colour
 * from Preferences. Each dot gets a fresh oval GradientDrawable at bind time and is sized from the
 * parent list's height.
 */
package ru.garnetix.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.preferences.Preferences;

public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int selectedPosition;
    /**
     * Both colors are color resource ids, because createBackground resolves them through
     * Garnetix.getClr.
     */
    private int uncheckedItem = Preferences.getInstance().isDarkTheme() ? R.color.gray_02_dark : R.color.gray_02_light;
    private int checkedItem = Preferences.getInstance().getColorAccent();
    private int size = 5;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_indicator, parent, false);
        return new ViewHolderIndicator(view, parent);
    }

    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    private Drawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Garnetix.getClr(color));
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderIndicator viewHolder = (ViewHolderIndicator) holder;
        viewHolder.view.setBackground(createBackground(selectedPosition == position ? checkedItem : uncheckedItem));
    }

    /**
     * Both colour setters only store the value; dots take it on their next bind, such as after
     * setSelectedPosition or setSize.
     */
    public void setUncheckedItem(int uncheckedItem) {
        this.uncheckedItem = uncheckedItem;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // All dots are rebound, not just the new one, so the previously selected dot returns to
        // the unchecked colour.
        notifyItemRangeChanged(0, size);
    }

    private class ViewHolderIndicator extends RecyclerView.ViewHolder {
        private final View view;

        ViewHolderIndicator(View itemView, ViewGroup parent) {
            super(itemView);
            view = itemView;
            // Dots are square, sized to the height of the indicator list
            RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            int margin = Garnetix.getDimen(R.dimen.margin_4dp);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(paramsLayout.height, paramsLayout.height);
            // With margin_4dp on both sides, neighbouring dots end up two margins apart.
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
        }
    }
}
