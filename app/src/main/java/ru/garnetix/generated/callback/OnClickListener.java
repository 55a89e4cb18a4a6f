/*
 * Adapts Android view clicks to a shared Listener. Each instance holds a listener and an integer
 * source id, and onClick forwards the clicked view together with that id, so one Listener
 * implementation can tell clicks from many views apart by the id alone.
 */
package ru.garnetix.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    // callback source will do the implementation
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
