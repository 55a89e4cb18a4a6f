/*
 * Screen operations the discounts presenter drives: show the list, open one discount, and toggle
 * the empty state.
 */
package ru.garnetix.ui.discounts;

import java.util.List;

import ru.garnetix.entity.Discount;
import ru.garnetix.ui.base.MvpView;

public interface DiscountsMvpView extends MvpView {
    void updateView(List<Discount> discounts);

    void openCompanyFragment(Discount discount);

    void showEmptyView();

    void hideEmptyView();
}
