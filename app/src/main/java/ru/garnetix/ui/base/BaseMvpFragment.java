/*
 * Base fragment that implements part of MvpView: logout goes through the context object, the
 * progress bar is hidden on pause, and two helpers manage the soft keyboard.
 */
package ru.garnetix.ui.base;

import android.view.WindowManager;

import ru.garnetix.Garnetix;
import ru.garnetix.migration.common.core.BaseAppFragment;

public abstract class BaseMvpFragment extends BaseAppFragment
        implements MvpView {

    @Override
    public void logout() {
        getContext().logout();
    }

    @Override
    public void onPause() {
        // The bar is hidden before super so no spinner stays up when the fragment returns.
        hideProgressBar();
        super.onPause();
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            Garnetix.hideKeyboard(getActivity());
        }
    }

    public void adjustKeyboard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
