/*
 * Loads account operations page by page, from either the bonus or the balance endpoint depending
 * on the type set in init. init must run first, because loadOperations builds its request from the
 * token, type and company id stored there. Each successful page is appended to one shared list,
 * and the view is given the whole accumulated list plus the size of the page just received. The
 * progress bar appears only until the first success, and on error the empty state is shown only if
 * nothing has loaded yet.
 */
package ru.garnetix.ui.operations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.garnetix.entity.Operation;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.ui.base.BasePresenter;

public class OperationsPresenter<V extends OperationsMvpView> extends BasePresenter<V>
        implements OperationsMvpPresenter<V> {

    /**
     * Accumulates every page this presenter has loaded. Nothing here clears it, so calling with
     * offset 0 again appends the same items a second time.
     */
    private final List<Operation> mOperations = new ArrayList<>();
    private String mUserToken;
    private String mOperationType;
    private String mCompanyId;
    /**
     * Stays true until the first successful response. A failed first load leaves it true, so the
     * next attempt shows the progress bar again.
     */
    private boolean mFirstLaunch = true;

    @Override
    public void init(String companyId, String type) {
        // Reads the token once, so a token changed after init is not picked up by later requests.
        mUserToken = Preferences.getInstance().getToken();
        mOperationType = type;
        mCompanyId = companyId;
    }

    @Override
    public void loadOperations(int limit, int offset) {
        // Every value is sent as a string. For example, limit 20 and offset 40 become "20" and
        // "40".
        Map<String, String> params = new HashMap<>();
        params.put("token", mUserToken);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("company_id", mCompanyId);
        // Putting the constant first avoids a NullPointerException, so a null type falls through
        // to the balance request.
        if ("bonus".equals(mOperationType)) {
            getBonusOperations(params);
        } else {
            getBalanceOperations(params);
        }
    }


    private void getBalanceOperations(Map<String, String> params) {
        if (mFirstLaunch)
            getMvpView().showProgressBar();
        getCompositeDisposable().add(getRepository().getBalanceOperationsApiCall(params)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // The response can arrive after the view has detached, so the callback stops
                    // before it touches the view.
                    if (!isViewAttached()) return;
                    getMvpView().hideProgressBar();
                    mFirstLaunch = false;
                    // Example: with limit 20, a first page of 20 makes the list 20 long and calls
                    // updatePaging(20). A second page of 7 makes it 27, passes all 27 to
                    // updateView and calls updatePaging(7).
                    List<Operation> page = response.getData().getOperations();
                    mOperations.addAll(page);
                    if (mOperations != null && !mOperations.isEmpty()) {
                        getMvpView().hideEmptyView();
                        getMvpView().updateView(mOperations);
                        // Paging advances by one page and stops after a page shorter than its limit.
                        getMvpView().updatePaging(page.size());
                    } else {
                        getMvpView().showEmptyView();
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                    // Items already on screen stay visible after a failed later page; the empty
                    // state appears only when nothing has loaded at all.
                    if (mOperations == null || mOperations.isEmpty())
                        getMvpView().showEmptyView();
                }));
    }

    /**
     * Identical to getBalanceOperations except that it calls the bonus operations endpoint.
     */
    private void getBonusOperations(Map<String, String> params) {
        if (mFirstLaunch)
            getMvpView().showProgressBar();
        getCompositeDisposable().add(getRepository().getBonusOperationsApiCall(params)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideProgressBar();
                    mFirstLaunch = false;
                    List<Operation> page = response.getData().getOperations();
                    mOperations.addAll(page);
                    if (mOperations != null && !mOperations.isEmpty()) {
                        getMvpView().hideEmptyView();
                        getMvpView().updateView(mOperations);
                        // Passes this page's size, not the accumulated total.
                        getMvpView().updatePaging(page.size());
                    } else {
                        getMvpView().showEmptyView();
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                    if (mOperations == null || mOperations.isEmpty())
                        getMvpView().showEmptyView();
                }));
    }
}
