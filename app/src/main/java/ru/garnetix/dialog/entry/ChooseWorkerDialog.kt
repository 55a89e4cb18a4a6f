/*
 * Lets the user pick entries by their workers. For each entry in the "entries" argument, the
 * worker with the matching id is looked up in "worker_list". The workers go to the adapter along
 * with a parallel list of check states, all starting false. When OK is clicked, the entries whose
 * check state is true at that moment are passed to the parent fragment's onActivityResult.
 */
package ru.garnetix.dialog.entry

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.adapter.multientry.ChooseWorkerAdapter
import ru.garnetix.databinding.DialogChooseWorkerBinding
import ru.garnetix.migration.entity.Entry
import ru.garnetix.model.Worker
import ru.garnetix.util.GarnetixUtils

/**
 * Lists the worker of each entry in "entries" (looked up in "worker_list") with a checkbox. OK
 * returns the checked entries to the parent fragment with code 123312 under the extra "entries".
 */
class ChooseWorkerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument becomes an empty list; with no entries, nothing is listed and OK
        // returns an empty list.
        val workerList: ArrayList<Worker> = arguments?.getParcelableArrayList("worker_list") ?: arrayListOf()
        val entries: ArrayList<Entry> = arguments?.getParcelableArrayList("entries") ?: arrayListOf()
        val workers = ArrayList<Worker>()
        val checked = ArrayList<Boolean>()
        for (entry in entries) {
            // A worker that is not found is replaced by an empty Worker() so that index i in
            // workers, checked and entries always refers to the same entry.
            workers.add(GarnetixUtils.findWorkerByID(entry.workerID, workerList) ?: Worker())
            checked.add(false)
        }
        val adapter = ChooseWorkerAdapter()
        // The OK handler reads this same list when clicked, so a choice counts only if it is
        // written into this list; if nothing changes it, every entry stays unchecked and the
        // result is empty.
        adapter.setVisibilities(checked)
        adapter.setWorkers(workers)

        val binding = DialogChooseWorkerBinding.inflate(LayoutInflater.from(activity))
        binding.workersList.layoutManager = LinearLayoutManager(activity)
        binding.workersList.adapter = adapter
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener {
            // Order is kept. For example, entries [a, b, c] with checked [false, true, true] give
            // [b, c]. The result is copied into an ArrayList because putParcelableArrayListExtra
            // takes that type.
            val chosen = ArrayList(entries.filterIndexed { i, _ -> checked[i] })
            // The result is delivered by calling the parent fragment directly; if there is no
            // parent fragment, nothing is delivered, but the dialog still closes.
            parentFragment?.onActivityResult(ADD_COPY_CODE, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("entries", chosen))
            dismiss()
        }
        return AlertDialog.Builder(activity).setView(binding.root).create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        const val ADD_COPY_CODE = 123312
    }
}
