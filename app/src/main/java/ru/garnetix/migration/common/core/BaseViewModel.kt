/*
 * Root and view must be set before their getters are read. executeQuery subscribes on the io
 * scheduler, delivers on the main thread and keeps the subscription in one CompositeDisposable, so
 * cancelAllRequests or onCleared stops pending callbacks. Errors become RestError, hide both
 * progress indicators, then show; global errors also show the error view.
 */
package ru.garnetix.migration.common.core

import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.error.RestErrorFactory
import ru.garnetix.migration.data.Repository
import ru.garnetix.migration.data.RepositoryImpl

/**
 * Holds the screen (view) and its host (root), runs requests and turns failures into errors shown
 * by the view.
 */
abstract class BaseViewModel<V : BaseView> : ViewModel() {

    private var mRoot: Root? = null
    private var mView: V? = null

    val repository: Repository = RepositoryImpl.getInstance()

    private val compositeDisposable = CompositeDisposable()

    /**
     * The getter throws NullPointerException until setRoot or the property setter has run.
     */
    var root: Root
        get() = mRoot!!
        /**
         * JvmName keeps this setter's JVM signature apart from setRoot(Root?).
         */
        @JvmName("assignRoot") set(value) {
            mRoot = value
        }

    var view: V
        get() = mView!!
        @JvmName("assignView") set(value) {
            mView = value
        }

    fun setRoot(root: Root?) {
        mRoot = root
    }

    fun setView(view: V) {
        mView = view
    }

    abstract fun init()

    open fun onStart() {}

    open fun onStop() {}

    open fun onSaveState(outState: Bundle) {}

    open fun restore(savedState: Bundle) {}

    fun <T> executeQuery(observable: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
        )
    }

    fun <T> executeQuery(observable: Observable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
        )
    }

    fun cancelAllRequests() {
        // clear disposes current subscriptions but leaves the container usable for later queries,
        // unlike dispose in onCleared.
        compositeDisposable.clear()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun onError(throwable: Throwable) {
        // The false flag here and true in onGlobalError are the only difference between the two
        // factory calls.
        onError(RestErrorFactory().createError(throwable, false))
    }

    fun onError(error: RestError) {
        // With no view set, the error is dropped.
        mView?.hideProgressBar()
        mView?.hideProgressDialog()
        mView?.showError(error)
    }

    fun onGlobalError(throwable: Throwable) {
        onGlobalError(RestErrorFactory().createError(throwable, true))
    }

    fun onGlobalError(error: RestError) {
        mView?.hideProgressBar()
        mView?.hideProgressDialog()
        mView?.showGlobalError(error)
        mView?.showErrorView()
    }

    /**
     * isEmpty: nothing is on screen yet, so the error takes the whole screen.
     */
    fun onPagingError(throwable: Throwable, isEmpty: Boolean) {
        // E.g. a failed second page with items shown goes to onError and keeps the list; a failed
        // first page also shows the error view.
        if (isEmpty) onGlobalError(throwable) else onError(throwable)
    }

    fun onPagingError(error: RestError, isEmpty: Boolean) {
        if (isEmpty) onGlobalError(error) else onError(error)
    }

    fun showProgressDialog() {
        mView?.showProgressDialog()
    }

    fun hideProgressDialog() {
        mView?.hideProgressDialog()
    }
}
