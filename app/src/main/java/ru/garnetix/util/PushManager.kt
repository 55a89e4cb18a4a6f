/*
 * Turns push payloads into navigation inside GarnetixActivity, with the payload's "t" field
 * selecting the type. performOpenAction routes an opened push to a destination code. postPush
 * handles a push that arrives while the activity runs: it refreshes badges for some types, may
 * show a snackbar, and lets the push built by PushFactory send itself. The snackbar's action
 * clears the back stack and navigates like performOpenAction, but with AppConstants codes.
 * Payloads without "t", or that the factory cannot turn into a push, lead to no navigation.
 */
package ru.garnetix.util

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.factory.PushFactory
import ru.garnetix.http.json.JSON
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.service.BadgesService

class PushManager(private val context: GarnetixActivity) {

    private val factory = PushFactory()

    fun performOpenAction(params: JSON?) {
        if (params == null) return

        val type = params.getString("t") ?: return

        val push = factory.createPush(params) ?: return

        // Message, dialog and bonus types all go to TO_MORE; a type that matches none of these
        // checks does nothing.
        when {
            PushFactory.isMessage(type) -> {
                context.fromPush(TO_MORE, push.arguments)
            }
            PushFactory.isDialog(type) -> {
                context.fromPush(TO_MORE, push.arguments)
            }
            PushFactory.isEntry(type) -> {
                context.fromPush(TO_ENTRIES, push.arguments)
            }
            PushFactory.isBonus(type) -> {
                context.fromPush(TO_MORE, push.arguments)
            }
            PushFactory.isDeal(type) -> {
                context.fromPush(TO_DEALS, push.arguments)
            }
        }
    }

    fun postPush(params: JSON, message: String?) {
        val type = params.getString("t")

        // Only these three type strings refresh badges, and they do so before the null-type and
        // factory checks below.
        when (type) {
            "rvn", "msg", "ir" -> {
                BadgesService.enqueueWork(context, Intent(context, BadgesService::class.java))
            }
        }

        // The snackbar is shown before push.send runs, and only when the factory marks the type as
        // needing one.
        if (message != null && type != null && PushFactory.isNeedSnack(type)) {
            showSnackBar(params, message)
        }

        if (type == null) return

        val push = factory.createPush(params) ?: return

        push.send(context)
    }

    private fun showSnackBar(params: JSON, message: String?) {
        if (message == null) return

        // The activity's layout must contain a view with id root_view to anchor the snackbar.
        val snackbar = Snackbar.make(context.findViewById(R.id.root_view), message, Snackbar.LENGTH_LONG)

        snackbar.setAction(R.string.go_to_entry) {
            snackAction(params)
        }

        snackbar.show()
    }

    private fun snackAction(params: JSON) {
        val type = params.getString("t") ?: return

        val push = factory.createPush(params) ?: return

        // Unlike performOpenAction, this path clears the back stack before navigating.
        context.clearBackStack()

        when {
            PushFactory.isMessage(type) -> {
                context.fromPush(AppConstants.NAVIG_RC_OPEN_MORE, push.arguments)
            }
            PushFactory.isDialog(type) -> {
                context.fromPush(AppConstants.NAVIG_RC_OPEN_MORE, push.arguments)
            }
            PushFactory.isEntry(type) -> {
                context.fromPush(AppConstants.NAVIG_RC_OPEN_ENTRIES, push.arguments)
            }
            PushFactory.isBonus(type) -> {
                context.fromPush(AppConstants.NAVIG_RC_OPEN_MORE, push.arguments)
            }
            PushFactory.isDeal(type) -> {
                context.fromPush(AppConstants.NAVIG_RC_OPEN_DEALS, push.arguments)
            }
        }
    }

    /**
     * Destination codes passed to GarnetixActivity.fromPush.
     */
    companion object {
        const val TO_DEALS = 8402
        const val TO_ENTRIES = 8481
        const val TO_CATALOG = 9005
        const val TO_MORE = 2312
    }
}
