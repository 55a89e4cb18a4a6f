/*
 * Bonuses screen presenter contract: load the list, open a program's operations on tap, and start
 * its entry dialog.
 */
package ru.garnetix.ui.bonuses;

import ru.garnetix.entity.UserBonusesResponse;
import ru.garnetix.ui.base.MvpPresenter;

public interface BonusesMvpPresenter<V extends BonusesMvpView> extends MvpPresenter<V> {

    void init();

    void onBonusesClicked(UserBonusesResponse.Bonuses bonuses);

    void onEntryClicked(UserBonusesResponse.Bonuses bonuses);
}
