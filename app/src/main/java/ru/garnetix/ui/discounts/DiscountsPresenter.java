/*
 * Loads the user's discounts from the repository off the main thread and pushes them to the view,
 * toggling the progress and empty states. A tap position is then mapped back to the stored list to
 * open that discount.
 */
package ru.garnetix.ui.discounts;

import java.util.List;

import ru.garnetix.entity.Discount;
import ru.garnetix.ui.base.BasePresenter;

public class DiscountsPresenter<V extends DiscountsMvpView> extends BasePresenter<V> implements DiscountsMvpPresenter<V> {

    /**
     * Stays null until the first non-empty response. An empty response or an error leaves it
     * unchanged, so taps still resolve against the last list shown.
     */
    private List<Discount> mDiscounts;

    @Override
    public void init() {
        getMvpView().showProgressBar();

        getCompositeDisposable().add(getRepository().getUserDiscountsApiCall()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // The response may arrive after the view is detached, so view calls are
                    // skipped in that case.
                    if (!isViewAttached()) return;
                    getMvpView().hideProgressBar();

                    List<Discount> discounts = response
                            .getData()
                            .getDiscounts();

                    if (discounts == null || discounts.isEmpty()) {
                        getMvpView().showEmptyView();
                        return;
                    }

                    mDiscounts = discounts;
                    getMvpView().updateView(mDiscounts);
                    getMvpView().hideEmptyView();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideProgressBar();
                    handleError(throwable);

                    // An error keeps any list already shown and shows the empty view only when
                    // nothing has loaded yet.
                    if (mDiscounts == null || mDiscounts.isEmpty()) getMvpView().showEmptyView();

                }));
    }

    @Override
    public void onDiscountClicked(int position) {
        // Taps that come before any data has loaded are ignored.
        if (mDiscounts == null) return;

        Discount discount = mDiscounts.get(position);

        getMvpView().openCompanyFragment(discount);
    }
}
