/*
 * Hands out RxJava schedulers for main-thread, CPU-bound and blocking I/O work.
 */
package ru.garnetix.util.rx

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun ui(): Scheduler
    fun computation(): Scheduler
    fun io(): Scheduler
}
