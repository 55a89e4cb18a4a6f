/*
 * Presenter lifecycle: attach a view, detach it, and report errors to it.
 */
package ru.garnetix.ui.base;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    void handleError(final Throwable throwable);
}
