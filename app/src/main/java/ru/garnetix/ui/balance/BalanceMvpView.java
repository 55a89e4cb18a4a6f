/*
 * Operations the balance screen offers its presenter: toggle the empty state, show the list, open
 * one balance.
 */
package ru.garnetix.ui.balance;

import java.util.List;

import ru.garnetix.migration.entity.Balance;
import ru.garnetix.ui.base.MvpView;

public interface BalanceMvpView extends MvpView {

    void showEmptyView();
    void hideEmptyView();
    void updateView(List<Balance> balances);
    void openBalanceFragment(Balance balance);
}
