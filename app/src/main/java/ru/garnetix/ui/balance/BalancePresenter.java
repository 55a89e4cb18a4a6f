/*
 * After the view is attached, init loads the user's balances and drives the view from the result:
 * the progress bar goes off, then either the empty view or the list appears. The shown list is
 * kept so that a later row position can be mapped back to its Balance and opened.
 */
package ru.garnetix.ui.balance;

import java.util.List;

import ru.garnetix.migration.entity.Balance;
import ru.garnetix.ui.base.BasePresenter;

public class BalancePresenter<V extends BalanceMvpView> extends BasePresenter<V>
        implements BalanceMvpPresenter<V> {

    private List<Balance> mBalances;

    @Override
    public void init() {
        getMvpView().showProgressBar();
        getCompositeDisposable().add(getRepository().getUserBalanceApiCall()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // The view may have been detached while the request ran, and its reference is
                    // then null.
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    List<Balance> balances = response.getData().getBonuses();
                    if (balances == null || balances.isEmpty()) {
                        getMvpView().showEmptyView();
                    } else {
                        // The list is replaced only when the response has items, so an empty
                        // response leaves the previous list in place for taps and for the error
                        // check below.
                        mBalances = balances;
                        getMvpView().hideEmptyView();
                        getMvpView().updateView(mBalances);
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                    // After a failed load, the empty view appears only if no list was ever shown.
                    if (mBalances == null || mBalances.isEmpty()) {
                        getMvpView().showEmptyView();
                    }
                }));
    }

    @Override
    public void onBalanceClicked(int position) {
        if (mBalances != null) {
            Balance balance = mBalances.get(position);
            getMvpView().openBalanceFragment(balance);
        }
    }
}
