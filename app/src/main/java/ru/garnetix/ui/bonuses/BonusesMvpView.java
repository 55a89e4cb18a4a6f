/*
 * Operations the bonuses screen offers its presenter: toggle the empty state, show the list, open
 * a program's operations, and show an entry dialog built around a Company.
 */
package ru.garnetix.ui.bonuses;

import java.util.List;

import ru.garnetix.entity.UserBonusesResponse;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.ui.base.MvpView;

public interface BonusesMvpView extends MvpView {

    void showEmptyView();
    void hideEmptyView();
    void updateView(List<UserBonusesResponse.Bonuses> bonuses);
    void openOperationsFragment(UserBonusesResponse.Bonuses bonuses);
    void showEntryDialog(Company company);
}
