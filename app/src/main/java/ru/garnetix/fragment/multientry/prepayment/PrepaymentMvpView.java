/*
 * View contract for the prepayment screen, where updateView receives the URL the presenter chose
 * to show.
 */
package ru.garnetix.fragment.multientry.prepayment;

import ru.garnetix.ui.base.MvpView;

public interface PrepaymentMvpView extends MvpView {

    void updateView(String url);
}
