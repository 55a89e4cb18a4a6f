/*
 * View contract for dialogs; the presenter can also close them.
 */
package ru.garnetix.ui.base;

public interface DialogMvpView extends MvpView {

    void dismissDialog();
}
