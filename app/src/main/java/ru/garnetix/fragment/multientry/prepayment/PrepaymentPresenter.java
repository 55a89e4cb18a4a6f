/*
 * Prepayment presenter whose init passes the given URL straight to the attached view through
 * getMvpView(), with no loading or checks of its own.
 */
package ru.garnetix.fragment.multientry.prepayment;

import ru.garnetix.ui.base.BasePresenter;

public class PrepaymentPresenter<V extends PrepaymentMvpView> extends BasePresenter<V>
        implements PrepaymentMvpPresenter<V> {

    @Override
    public void init(String url) {
        getMvpView().updateView(url);
    }
}
