/*
 * Operations presenter contract: init records the company and operation type, and loadOperations
 * then fetches pages by limit and offset.
 */
package ru.garnetix.ui.operations;

import ru.garnetix.ui.base.MvpPresenter;

public interface OperationsMvpPresenter<V extends OperationsMvpView> extends MvpPresenter<V> {
    void init(String companyId, String type);
    void loadOperations(int limit, int offset);
}
