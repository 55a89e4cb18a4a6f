/*
 * Bottom sheet that offers a list of hours for one date. The caller must set hours, date, position
 * and timeChooseListener before the dialog is first shown, because onCreate reads these lateinit
 * fields and copies them into its TimeAdapter. The adapter reports the pick and then dismisses
 * this dialog.
 */
package ru.garnetix.fragment.multientry.time

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.listener.TimeChooseListener

class TimeDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {

    lateinit var hours: ArrayList<String>
    var position = 0
    lateinit var timeChooseListener: TimeChooseListener
    lateinit var date: String
    /**
     * Built with this dialog so a tap on a row can close it.
     */
    val adapter = TimeAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_bottom_time_pick, null)
        setContentView(view)
        val mWindow = window
        if (mWindow != null) {
            // A transparent, full-width window lets the layout's own background and shape show.
            mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Assigned through the setter, which refreshes the list.
        adapter.hours = hours
        adapter.date = date
        adapter.parentPosition = position
        view.findViewById<RecyclerView>(R.id.rvTime).adapter = adapter
        adapter.timeChooseListener = timeChooseListener
        // Fewer than six hours use one column; six or more use a two-column grid with spacing. For
        // example, 5 hours give 5 rows and 8 hours give 4 rows of 2.
        if (hours.size < 6) {
            view.findViewById<RecyclerView>(R.id.rvTime).layoutManager = LinearLayoutManager(context)
        } else {
            view.findViewById<RecyclerView>(R.id.rvTime).layoutManager = GridLayoutManager(context, 2)
            view.findViewById<RecyclerView>(R.id.rvTime).addItemDecoration(LayoutMarginDecoration(2, Garnetix.getDimen(R.dimen.margin_16dp)))
        }
    }
}
