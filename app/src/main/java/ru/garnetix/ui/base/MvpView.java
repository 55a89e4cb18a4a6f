/*
 * What every view offers presenters: progress, messages by text or resource, logout.
 */
package ru.garnetix.ui.base;

public interface MvpView {

    void showProgressBar();

    void hideProgressBar();

    void showMessage(String message);

    void showMessage(int resId);

    void logout();
}
