/*
 * Runs a background job that, once Api.fetched is set, requests badges from the repository on an
 * IO thread and blocks the job thread until that request ends with either success or error; the
 * result is not used here.
 */
package ru.garnetix.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.LegacyService

class BadgesService : JobIntentService() {

    public override fun onHandleWork(intent: Intent) {
        if (!Api.fetched) return
        // download your data here
        val disposable = CompositeDisposable()
        val latch = CountDownLatch(1)
        disposable.add(
                (RepositoryImpl.getInstance() as LegacyService)
                        .apiGetBadges()
                        .subscribeOn(Schedulers.io())
                        .doFinally { latch.countDown() }
                        .subscribe({ }, { disposable.dispose() })
        )
        // Blocks until doFinally counts down, so the job is not reported finished while the
        // request is still running.
        latch.await()
    }

    companion object {

        private const val JOB_ID = 2

        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            enqueueWork(context, BadgesService::class.java, JOB_ID, intent)
        }
    }

}
