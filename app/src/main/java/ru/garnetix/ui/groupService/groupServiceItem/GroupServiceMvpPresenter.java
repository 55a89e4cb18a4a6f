/*
 * Presenter contract that starts loading one service of a group from its two ids.
 */
package ru.garnetix.ui.groupService.groupServiceItem;

import ru.garnetix.ui.base.MvpPresenter;

public interface GroupServiceMvpPresenter<V extends GroupServiceMvpView> extends MvpPresenter<V> {
    void init(int groupId, int serviceId);
}
