/*
 * Counts offsets for a RecyclerView list that loads in pages. Binding requests the first page only
 * when nothing is loaded yet, and each scroll requests the next page once the last visible
 * position comes within 6 of offset. The caller must report every delivered page through
 * updateState, which moves offset forward by limit and releases the loading flag. Until then no
 * further request is made. offset, limit and the finished flag can be saved to and restored from a
 * Bundle.
 */
package ru.garnetix.migration.common;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that loads pages of limit items and advances offset by limit after each page.
 * Pages are requested through onLoadMore, which passes them to the callback unless overridden.
 */
public class Paging extends RecyclerView.OnScrollListener {

    public interface PagingCallback {
        /**
         * Receives the page size and the index of the first item to fetch.
         */
        void onNextPartNeed(int limit, int offset);
    }

    private PagingCallback callback;

    private static final int DEFAULT_LIMIT = 50;

    /**
     * True from a request until updateState, readState or reset, and it blocks new
     * scroll-triggered requests.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back shorter than limit, and cleared only by reset or readState.
     */
    private boolean loadFinished;

    private int limit = DEFAULT_LIMIT;
    private int offset = 0;

    private RecyclerView.LayoutManager layoutManager;

    public Paging() {
    }

    public Paging(PagingCallback callback) {
        this.callback = callback;
    }

    /**
     * Call this once per delivered page with its item count. With limit 50, a page of 50 moves
     * offset to 50 and keeps loading open, while a page of 20 moves it to 100 and marks loading
     * finished. offset always moves by limit, not by dataSize.
     */
    public void updateState(int dataSize) {
        offset += limit;
        if (dataSize < limit) {
            loadFinished = true;
        }
        loading = false;
    }

    public void bindRecyclerView(RecyclerView view) {
        // The layout manager is read only here, so it must be set on the view before binding.
        layoutManager = view.getLayoutManager();
        view.addOnScrollListener(this);
        // After a restore with offset above 0 the first request is not made here, and the next
        // page waits for a scroll.
        if (!(loading || loadFinished) && offset == 0) {
            loading = true;
            onLoadMore(limit, offset);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisiblePosition = findLastVisiblePosition();
            // With offset 50, any last visible position of 44 or more requests the page that
            // starts at 50.
            if (lastVisiblePosition >= offset - 6 && !loadFinished && !loading) {
                loading = true;
                onLoadMore(limit, offset);
            }
    }

    /**
     * Gives 0 for a missing or unsupported layout manager. That still triggers loading whenever
     * offset is 6 or less.
     */
    private int findLastVisiblePosition() {
        int lastItem = 0;

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastItem = getLastVisibleItem(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof GridLayoutManager) {
            lastItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        return lastItem;
    }

    /**
     * Takes the largest position across the staggered grid's spans: [7, 9, 8] gives 9, and an
     * empty array gives 0.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * Without a callback nothing is requested, yet loading stays true until updateState or reset.
     */
    public void onLoadMore(int limit, int offset) {
        if (callback != null) callback.onNextPartNeed(limit, offset);
    }

    /**
     * One already loaded item was removed from the server's list, so the next page starts one
     * earlier.
     */
    public void remove() {
        // offset never goes below 0.
        if (offset > 0) offset--;
    }

    /**
     * loading is not saved, and readState clears it, so a request that was still running at save
     * time can be made again after restore.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("offset", offset);
        state.putInt("limit", limit);
        state.putBoolean("finished", loadFinished);
        return state;
    }

    /**
     * A null state leaves paging as it is.
     */
    public void readState(Bundle state) {
        if (state == null) return;
        // Keys missing from the Bundle keep their current values.
        offset = state.getInt("offset", offset);
        limit = state.getInt("limit", limit);
        loadFinished = state.getBoolean("finished", loadFinished);
        loading = false;
    }

    /**
     * limit is kept and no request is made. Call load or bindRecyclerView to start over.
     */
    public void reset() {
        offset = 0;
        loadFinished = false;
        loading = false;
    }

    public void setLimit(int limit) {
        // Changes only the size of later requests and steps. An offset already reached is not
        // adjusted.
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Requests the current page even while loading or after loading is finished, so it can
     * duplicate a request that is still running.
     */
    public void load() {
        loading = true;
        onLoadMore(limit, offset);
    }
}
