/*
 * Presenter contract for the prepayment screen, where init receives the URL the presenter hands to
 * the view.
 */
package ru.garnetix.fragment.multientry.prepayment;

import ru.garnetix.ui.base.MvpPresenter;

public interface PrepaymentMvpPresenter<V extends PrepaymentMvpView> extends MvpPresenter<V> {
    void init(String url);
}
