/*
 * On init, loads the user's bonus programs and shows either the empty view or the list. The last
 * result is kept, so a failed reload shows the empty view only when nothing was loaded. Taps
 * arrive with the item itself: the card opens its operations, and the entry button turns the item
 * into a Company for the entry dialog.
 */
package ru.garnetix.ui.bonuses;

import java.util.List;

import ru.garnetix.entity.UserBonusesResponse;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.migration.entity.Image;
import ru.garnetix.ui.base.BasePresenter;

public class BonusesPresenter<V extends BonusesMvpView> extends BasePresenter<V>
        implements BonusesMvpPresenter<V> {

    private List<UserBonusesResponse.Bonuses> mBonuses;

    @Override
    public void init() {
        getMvpView().showProgressBar();
        getCompositeDisposable().add(getRepository().getUserBonusesApiCall()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    // The field is overwritten on every success, even with null or an empty list,
                    // so a later error shows the empty view in that case.
                    mBonuses = response.getData().getBonuses();
                    if (mBonuses == null || mBonuses.isEmpty()) {
                        getMvpView().showEmptyView();
                    } else {
                        getMvpView().hideEmptyView();
                        getMvpView().updateView(mBonuses);
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                    if (mBonuses == null || mBonuses.isEmpty()) {
                        getMvpView().showEmptyView();
                    }
                }));
    }

    @Override
    public void onBonusesClicked(UserBonusesResponse.Bonuses bonuses) {
        getMvpView().openOperationsFragment(bonuses);
    }

    @Override
    public void onEntryClicked(UserBonusesResponse.Bonuses bonuses) {
        // The Company carries only an id, a name and an image, and the bonus image URL goes into
        // the big-size slot.
        Company company = new Company();
        company.setId(Integer.valueOf(bonuses.getId()));
        company.setName(bonuses.getName());
        Image image = new Image();
        image.setBig(bonuses.getImage());
        company.setImage(image);
        getMvpView().showEntryDialog(company);
    }
}
