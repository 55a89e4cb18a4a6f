/*
 * Balance list presenter contract: load the list and handle a row tap by position.
 */
package ru.garnetix.ui.balance;

import ru.garnetix.ui.base.MvpPresenter;

public interface BalanceMvpPresenter<V extends BalanceMvpView> extends MvpPresenter<V> {

    void init();

    void onBalanceClicked(int position);
}
