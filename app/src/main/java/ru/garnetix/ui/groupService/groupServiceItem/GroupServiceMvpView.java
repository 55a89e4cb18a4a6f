/*
 * View callback that receives the loaded group service to display.
 */
package ru.garnetix.ui.groupService.groupServiceItem;

import ru.garnetix.ui.base.MvpView;
import ru.garnetix.ui.groupService.model.GroupService;

public interface GroupServiceMvpView extends MvpView {

    void updateView(GroupService groupService);

}
