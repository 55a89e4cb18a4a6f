/*
 * instantiateItem creates and binds a new holder per page and returns it as the page key;
 * destroyItem detaches it and marks it with position -1. ViewPager calls getItemPosition for each
 * live page on notifyDataSetChanged.
 */
package ru.garnetix.migration.common.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlinx.android.extensions.LayoutContainer;

/**
 * PagerAdapter over a list of items whose pages are view holders, created and bound like a
 * RecyclerView adapter's. notifyDataSetChanged rebinds the pages still in range.
 */
public abstract class RecyclerPagerAdapter<T, VH extends RecyclerPagerAdapter<T, VH>.ViewHolder> extends PagerAdapter {

    private ArrayList<T> items = new ArrayList<>();

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(@NonNull VH holder, int position);

    protected abstract void onNotifyItemChanged(VH viewHolder);

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Copied so later changes to the caller's list do not alter the count until setItems runs
        // again.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Holders are never reused: each page gets a new one with view type 0.
        VH holder = onCreateViewHolder(container, 0);
        holder.position = position;
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        holder.position = -1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((VH) object).itemView == view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemPosition(@NonNull Object object) {
        VH holder = (VH) object;
        // E.g. after shrinking from 5 items to 3, the holder at position 4 returns POSITION_NONE
        // and the pager removes it; position -1 marks a destroyed holder.
        if (holder.position < 0 || holder.position >= getCount()) return POSITION_NONE;
        onBindViewHolder(holder, holder.position);
        onNotifyItemChanged(holder);
        // Returning the same position tells the pager the page stays where it is.
        return holder.position;
    }

    public abstract class ViewHolder implements LayoutContainer {
        public final View itemView;
        /**
         * -1 until instantiated and again after destroyItem.
         */
        int position = -1;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }

        public abstract void render(int position);
    }
}
