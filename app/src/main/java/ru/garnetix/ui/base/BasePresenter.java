/*
 * Base for presenters, holding the attached view, the shared repository instance, the app
 * scheduler provider and one CompositeDisposable. Subclasses add their requests to that container.
 * onDetach disposes the container and drops the view, which is why callbacks check isViewAttached
 * first. handleError turns HTTP and network failures into messages on the view and logs the user
 * out on a 401.
 */
package ru.garnetix.ui.base;

import io.reactivex.disposables.CompositeDisposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import ru.garnetix.R;
import ru.garnetix.entity.ApiError;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.util.GsonUnmarshaller;
import ru.garnetix.util.rx.AppSchedulerProvider;
import ru.garnetix.util.rx.SchedulerProvider;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView;
    private RepositoryImpl mRepository;
    private SchedulerProvider mSchedulerProvider;
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter() {
        mRepository = RepositoryImpl.getInstance();
        mSchedulerProvider = new AppSchedulerProvider();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onAttach(V mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        // Disposing the container also disposes anything added to it later, so a request started
        // after detach does not run.
        mCompositeDisposable.dispose();
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public RepositoryImpl getRepository() {
        return mRepository;
    }

    public SchedulerProvider getSchedulerProvider() {
        return mSchedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void handleError(Throwable throwable) {
        // This method needs an attached view. Errors that are neither HTTP nor network failures
        // produce no message.
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            try {
                ApiError error = GsonUnmarshaller.unmarshal(
                        ApiError.class,
                        exception.response().errorBody().string()
                );
                if (error.getError().isError()) {
                    getMvpView().showMessage(error.getError().getMessage());
                } else {
                    getMvpView().showMessage(R.string.error_something);
                }
            } catch (Exception ignore) {
                // A 401 with an unreadable body skips the generic text; the block below then shows
                // the HTTP status message and logs the user out.
                if (exception.code() != 401) {
                    getMvpView().showMessage(R.string.error_something);
                }
            }
            if (exception.code() == 401) {
                mMvpView.showMessage(exception.message());
                mMvpView.logout();
            }
        }
        if (isOffline(throwable)) {
            getMvpView().showMessage(R.string.error_0);
        }
    }

    public boolean isOffline(Throwable throwable) {
        // SocketTimeoutException is not a subclass of SocketException, so it is checked
        // separately. The three cases are a failed host lookup, a socket error and a timeout.
        return throwable instanceof UnknownHostException
                || throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException;
    }
}
