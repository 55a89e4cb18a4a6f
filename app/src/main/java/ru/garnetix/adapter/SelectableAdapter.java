package ru.garnetix.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that keeps the ids of the selected items in the order they were selected.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<Integer> selectedItems = new ArrayList<>();

    public boolean isSelected(int id) {
        return selectedItems.contains(id);
    }

    public void toggleSelection(int id) {
        if (selectedItems.contains(id)) selectedItems.remove(Integer.valueOf(id));
        else selectedItems.add(id);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the given list itself, so adapters handed the same list share one selection.
     */
    public void setSelectedItems(List<Integer> selectedItems) {
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }
}
