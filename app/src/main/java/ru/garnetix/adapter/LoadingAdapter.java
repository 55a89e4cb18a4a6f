/*
 * Contract for adapters whose items are replaced by setItems or appended by addItems.
 */
package ru.garnetix.adapter;

import java.util.ArrayList;

public interface LoadingAdapter<M> {
    void setItems(ArrayList<M> items);
    void addItems(ArrayList<M> items);
}
