/*
 * Callbacks the operations presenter drives: refreshing the list, reporting the size of the last
 * page, and showing or hiding the empty state.
 */
package ru.garnetix.ui.operations;

import java.util.List;

import ru.garnetix.entity.Operation;
import ru.garnetix.ui.base.MvpView;

public interface OperationsMvpView extends MvpView {
    void updateView(List<Operation> items);
    void updatePaging(int offset);
    void showEmptyView();
    void hideEmptyView();
}
