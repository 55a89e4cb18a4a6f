/*
 * ViewHolder base whose onBind(position) is an empty hook that subclasses override to fill their
 * row.
 */
package ru.garnetix.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int adapterPosition) {

    }
}
