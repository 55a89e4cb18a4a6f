/*
 * Backs SchedulerProvider with RxJava's real schedulers: ui runs on the Android main thread,
 * computation and io on RxJava's shared pools.
 */
package ru.garnetix.util.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulerProvider : SchedulerProvider {
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
    override fun computation(): Scheduler = Schedulers.computation()
    override fun io(): Scheduler = Schedulers.io()
}
