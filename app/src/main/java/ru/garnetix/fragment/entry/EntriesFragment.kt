/*
 * Hosts a two-page pager of upcoming and past appointments, shows a sign-in prompt when no user is
 * authenticated, and routes activity results and push-driven appointment changes to the right
 * page. Page 0 is FutureEntries and page 1 is PastEntries, and most methods reach the pages by
 * those indices through the lazy adapter. A page change listener records in isFutureChecked
 * whether page 0 is showing, which the options menu and menu clicks read. The view bindings exist
 * only between onCreateView and onDestroyView, while the adapter and its pages stay with the
 * fragment.
 */
package ru.garnetix.fragment.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.fragment_entries_page.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.adapter.SimplePagerAdapter
import ru.garnetix.databinding.FragmentEntriesPageBinding
import ru.garnetix.databinding.MessageNoAuthEntriesBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import android.content.DialogInterface

class EntriesFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

  override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

  /**
   * True while page 0 is selected, so the clear item starts hidden until the user swipes to the
   * past page.
   */
  private var isFutureChecked = true

  private var binding: FragmentEntriesPageBinding? = null
  private var messageNoAuthEntriesBinding: MessageNoAuthEntriesBinding? = null

  private val adapter: SimplePagerAdapter by lazy {
    // The list order fixes the indices that delete, update, clear, onMenuItemClick and
    // executePushEntry rely on.
    SimplePagerAdapter(childFragmentManager, arrayListOf(FutureEntries(), PastEntries()))
  }

  override fun onResume() {
    super.onResume()
    context.setCurrentTitle(Garnetix.getStr(R.string.my_entries))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setBottomNavigationEnabled(true)

    // Titles follow the same order as the pages: upcoming first, past second.
    adapter.setTitles(arrayListOf(Garnetix.getStr(R.string.my_entries), Garnetix.getStr(R.string.past_visit)))
  }


  // Reloads the appointment named in a push and hands it to the matching page
  private fun executePushEntry(entryID: Long, type: String?) {
    viewModel.executeQuery(
        viewModel.repository.apiLoadAppointment(entryID),
        { response ->

          if (response.isError) {
            // Errors are dropped silently, with no message or retry.
            return@executeQuery
          }

          val intent = Intent()
          intent.putExtra("entry", response.data)

          // For "ir" and "ur" the target page follows the deleted flag. For example, an "ir" push
          // for a deleted appointment inserts into page 1, otherwise into page 0. "dr" removes the
          // appointment from page 0 and inserts it into page 1. Any other type does nothing.
          if (type == "ir") {
            adapter.getItem(if (response.data.isDeleted()) 1 else 0).onActivityResult(AbsEntries.INSERT, Activity.RESULT_OK, intent)
          }
          if (type == "dr") {
            adapter.getItem(0).onActivityResult(AbsEntries.DELETE, Activity.RESULT_OK, intent)
            adapter.getItem(1).onActivityResult(AbsEntries.INSERT, Activity.RESULT_OK, intent)
          }
          if (type == "ur") {
            adapter.getItem(if (response.data.isDeleted()) 1 else 0).onActivityResult(AbsEntries.UPDATE, Activity.RESULT_OK, intent)
          }

        },
        {}
    )
  }


  override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater)
    context.toolbar.inflateMenu(R.menu.archive_menu)
    // This runs again after each page change, because the listener invalidates the menu.
    menu.findItem(R.id.archive_clear).isVisible = !isFutureChecked
    context.toolbar.setOnMenuItemClickListener(this)
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (!isFutureChecked) {
      (adapter.getItem(1) as PastEntries).showClearDialog()
    }
    // Returning false reports the click as not consumed, even after the clear dialog is shown.
    return false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    AnalyticsHelper.sendView("Записи", this)
    binding = FragmentEntriesPageBinding.inflate(inflater, container, false)
    // Kept separately so onViewCreated can wire the sign-in button and toggle its visibility.
    messageNoAuthEntriesBinding = binding!!.authLayout
    return binding!!.root
  }


  fun showAuthLayout() {
    auth_layout.visibility = View.VISIBLE
    entries_layout.visibility = View.GONE
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    messageNoAuthEntriesBinding?.authButton?.setOnClickListener(this)

    binding?.indicator?.setBackgroundColor(context.toolbarColor)
    binding?.pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        isFutureChecked = position == 0
        context.supportInvalidateOptionsMenu()
      }
    })

    binding?.pager?.adapter = adapter
    binding?.indicator?.setViewPager(binding!!.pager)

    // Badges are reset only for a signed-in user. The same flag decides whether the sign-in prompt
    // is shown.
    if (Preferences.getInstance().isUserAuthenticated) {
      readBadges()
    }
    messageNoAuthEntriesBinding?.root?.visibility =
        if (!Preferences.getInstance().isUserAuthenticated) View.VISIBLE else View.GONE
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A result without data is ignored whatever its request or result code.
    if (data == null) return
    if (requestCode == ENTRIES_CODE) {
      // This forwards RESULT_OK whatever code arrived, while request 1220 passes the received
      // result code through.
      adapter.getItem(0).onActivityResult(ENTRIES_CODE, Activity.RESULT_OK, data)
    }
    if (requestCode == 1220) {
      adapter.getItem(0).onActivityResult(requestCode, resultCode, data)
    }
    when (requestCode) {
      // The appointment is reloaded by its "entry_id" extra, and a missing extra becomes 0.
      AbsEntries.UPDATE, AbsEntries.INSERT, AbsEntries.DELETE ->
        executePushEntry(data.getLongExtra("entry_id", 0), data.getStringExtra("type"))
    }
  }

  private fun readBadges() {
    viewModel.executeQuery(
        viewModel.repository.apiResetBadge("journal"),
        {},
        {}
    )
  }

  override fun onClick(view: View) {
    if (view.id == R.id.auth_button) {
      // Started through the host activity, so the result is delivered to the activity and not to
      // this fragment's onActivityResult.
      context.startActivityForResult(Intent(context, LoginActivity::class.java), 1)
    }
  }

  fun delete(entryID: Long) {
    // The progress dialog is hidden only on success. Failures go to viewModel.onError instead.
    showProgressDialog()
    viewModel.executeQuery(
        viewModel.repository.apiCancelAppointment(entryID),
        { response ->

          if (!response.isError) {
            hideProgressDialog()

            (adapter.getItem(0) as FutureEntries?)?.run {
              // Only the future page is told about the cancellation, and no id is passed to it.
              deleteItem()
            }
          } else {
            viewModel.onError(response.error)
          }
        },
        { e -> viewModel.onError(e) }
    )
  }

  private fun showAlertDialog(message: String) {
    AlertDialog.Builder(context)
        .setTitle(R.string.attention)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        .create()
        .show()
  }

  /**
   * Refreshes both pages in page order, upcoming first.
   */
  fun update() {
    (adapter.getItem(0) as AbsEntries?)?.run {
      update()
    }

    (adapter.getItem(1) as AbsEntries?)?.run {
      update()
    }
  }

  /**
   * Clears both pages in the same order as update.
   */
  fun clear() {
    (adapter.getItem(0) as AbsEntries?)?.run {
      clear()
    }

    (adapter.getItem(1) as AbsEntries?)?.run {
      clear()
    }
  }

  override fun onDestroyView() {
    // Dropping the bindings releases the view tree, while the adapter and its pages remain.
    binding = null
    messageNoAuthEntriesBinding = null
    super.onDestroyView()
  }

  companion object {
    /**
     * Request code whose results are forwarded to page 0.
     */
    const val ENTRIES_CODE = 2123
  }
}
