/*
 * Bridges ViewPager's page callbacks to a holder API like RecyclerView's. instantiateItem creates
 * a holder, sets its position, binds it, attaches it and returns it as the page key. destroyItem
 * detaches the holder and marks its position -1. getItemPosition is the point where a data change
 * reaches the live pages.
 */
package ru.garnetix.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * PagerAdapter whose pages are view holders, created and bound like a RecyclerView adapter's.
 * notifyDataSetChanged rebinds the pages still in range and then calls onNotifyItemChanged for
 * each of them; pages past the new end are removed.
 */
public abstract class RecyclerPagerAdapter<VH extends RecyclerPagerAdapter.ViewHolder> extends PagerAdapter {

    /**
     * Holders currently in the container: added in instantiateItem and removed in destroyItem.
     */
    private final ArrayList<VH> attached = new ArrayList<>();

    public abstract int getItemCount();

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(@NonNull VH holder, int position);

    protected abstract void onNotifyItemChanged(ViewHolder holder);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Always view type 0. Holders are not recycled, so each instantiated page gets a new one.
        VH holder = onCreateViewHolder(container, 0);
        // Set before binding, so onBindViewHolder can already read getAdapterPosition.
        holder.position = position;
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        attached.add(holder);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewHolder holder = (ViewHolder) object;
        container.removeView(holder.itemView);
        attached.remove(holder);
        // -1 marks a detached holder, and getItemPosition then reports POSITION_NONE for it.
        holder.position = -1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemPosition(@NonNull Object object) {
        VH holder = (VH) object;
        // Example: the count drops from 5 to 3. A holder at 4 returns POSITION_NONE and its page
        // is destroyed; a holder at 1 is rebound and stays at 1.
        if (holder.position < 0 || holder.position >= getItemCount()) return POSITION_NONE;
        onBindViewHolder(holder, holder.position);
        onNotifyItemChanged(holder);
        // Returning the holder's own position keeps the page in place instead of recreating it.
        return holder.position;
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * Package-private, so only this adapter sets it. It stays -1 until the page is
         * instantiated.
         */
        int position = -1;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }
}
