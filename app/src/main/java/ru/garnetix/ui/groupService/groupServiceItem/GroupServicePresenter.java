/*
 * Fetches one service of a group by its two ids and shows it. The progress bar surrounds the
 * request, and errors go to the base presenter's handleError.
 */
package ru.garnetix.ui.groupService.groupServiceItem;

import ru.garnetix.ui.base.BasePresenter;

public class GroupServicePresenter<V extends GroupServiceMvpView> extends BasePresenter<V> implements GroupServiceMvpPresenter<V> {

    @Override
    public void init(int groupId, int serviceId) {
        getMvpView().showProgressBar();

        // No Queries helper builds this request; both ids go straight to the repository.
        getCompositeDisposable().add(getRepository().getGroupServiceItem(groupId, serviceId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideProgressBar();
                    getMvpView().updateView(response.getGroupService());
                }, throwable -> {
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }
}
