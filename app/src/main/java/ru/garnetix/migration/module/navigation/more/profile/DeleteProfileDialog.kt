/*
 * Confirms account deletion. The positive button sends a deactivation request on the IO scheduler
 * and handles its answer on the main thread. On success it posts DELETE_ACCOUNT as a fragment
 * result, logs out through the host activity and closes. Cancel or a touch outside only closes the
 * dialog, and pending requests are held in a CompositeDisposable cleared in onDestroy.
 */
package ru.garnetix.migration.module.navigation.more.profile

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.core.BaseDialog
import ru.garnetix.migration.data.RepositoryImpl

class DeleteProfileDialog : BaseDialog() {

    private val disposables = CompositeDisposable()

    companion object {
        fun newInstance(): DeleteProfileDialog {
            val dialog = DeleteProfileDialog()
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }

        // Result key on the activity's fragment manager, and listeners on it receive an empty
        // bundle.
        const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog takes it as its content view.
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_account, null)
        val dialog: Dialog = AlertDialog
                .Builder(activity)
                .setView(layout)
                .create()
        layout.findViewById<View>(R.id.positive_button)?.setOnClickListener {
            disposables.add(RepositoryImpl
                    .getInstance()
                    .apiDeactivation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        val bundle = Bundle()
                        // The result is posted before logout() runs.
                        requireActivity().supportFragmentManager.setFragmentResult(DELETE_ACCOUNT, bundle)
                        (activity as BaseActivity).logout()
                        // Allowing state loss lets the dialog close even if the activity saved its
                        // state while the request was running.
                        dismissAllowingStateLoss()
                    }, {
                        // deactivation errors are ignored
                    }))
        }
        layout.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        dialog.setCanceledOnTouchOutside(true)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroy() {
        // A request still running when the dialog goes has no dialog to answer to.
        disposables.clear()
        super.onDestroy()
    }
}
