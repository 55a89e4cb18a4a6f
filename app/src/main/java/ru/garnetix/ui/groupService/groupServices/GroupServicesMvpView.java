/*
 * Callback through which the presenter hands each loaded group-services result, with its months
 * and dates, to the screen.
 */
package ru.garnetix.ui.groupService.groupServices;

import ru.garnetix.ui.base.MvpView;
import ru.garnetix.ui.groupService.model.GroupServicesResponse;

public interface GroupServicesMvpView extends MvpView {

    void addLoadedServices(GroupServicesResponse.Data data);

}
