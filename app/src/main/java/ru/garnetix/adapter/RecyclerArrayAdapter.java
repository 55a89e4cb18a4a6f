/*
 * Keeps models in one ArrayList and offers list-style editing: add, insert, replace, bulk add,
 * clear and remove. Each edit is followed by a change notification, except a bulk add of a null
 * collection. Only the two top-insert methods use insertion notifications; every other edit
 * redraws the whole list.
 */
package ru.garnetix.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class RecyclerArrayAdapter<M, V extends RecyclerView.ViewHolder> extends SelectableAdapter<V> {
    protected final ArrayList<M> items;

    public RecyclerArrayAdapter() {
        this.items = new ArrayList<>();
        // Ids are positions, so an item's id changes whenever it moves; they are not declared stable.
        this.setHasStableIds(false);
    }

    public void add(M model) {
        this.items.add(model);
        notifyDataSetChanged();
    }

    public void set(int index, M model) {
        this.items.set(index, model);
        notifyDataSetChanged();
    }

    public void add(int index, M model) {
        this.items.add(index, model);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> modelCollection) {
        // A null collection is ignored and nothing is notified.
        if (null != modelCollection) {
            this.items.addAll(modelCollection);
            notifyDataSetChanged();
        }
    }

    public void setAll(Collection<? extends M> modelCollection) {
        this.items.clear();
        this.items.addAll(modelCollection);
        notifyDataSetChanged();
    }

    public void addAll(M... models) {
        addAll(Arrays.asList(models));
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void remove(M model) {
        this.items.remove(model);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void addTop(Collection<? extends M> models) {
        // Each model goes to index 0 in turn, so the batch ends up reversed: adding [a, b] in
        // front of [x] gives [b, a, x], with one insertion notice per model.
        for (M model : models) {
            this.items.add(0, model);
            notifyItemInserted(0);
        }
    }

    public void addT(Collection<? extends M> models) {
        // Keeps the batch order, so [a, b] in front of [x] gives [a, b, x], and signals the whole
        // range at once.
        this.items.addAll(0, models);
        notifyItemRangeInserted(0, models.size());
    }

    public void remove(int index) {
        this.items.remove(index);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        // -1 is RecyclerView.NO_POSITION, so a holder position that is no longer valid yields null
        // instead of an index error.
        if (position == -1) return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
