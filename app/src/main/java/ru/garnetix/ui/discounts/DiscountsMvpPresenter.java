/*
 * Presenter contract for the discounts screen: load the list and handle a tap by position.
 */
package ru.garnetix.ui.discounts;

import ru.garnetix.ui.base.MvpPresenter;

public interface DiscountsMvpPresenter<V extends DiscountsMvpView> extends MvpPresenter<V> {

    void init();

    void onDiscountClicked(int position);
}
