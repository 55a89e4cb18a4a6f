/*
 * Hosts the screen for creating an entry for a company. It shows a progress bar, loads the
 * company's full data when the intent lacks its titles, then loads and sorts the company's
 * workers. Only after both steps does it show CreateEntryWrapper, passing everything it gathered
 * in one bundle. Back presses are intercepted while that wrapper is visible with no child
 * fragments stacked, and a warning dialog is shown instead. Static helpers build the launch
 * intents whose extra keys onCreate reads.
 */
package ru.garnetix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.gson.GsonBuilder

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.entry.EntryAttentionDialog
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.data.network.deserializer.CompanyDeserializer
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker

class EntryActivity : BaseActivity() {

    /**
     * Read from "entry_id" and passed unchanged to the wrapper; 0 when the extra is absent.
     */
    private var entryID: Long = 0
    private var services: ArrayList<Service>? = null
    private var mainView: View? = null
    var company: Company? = null
    /**
     * Read from "create_mode"; defaults to 0 when the launching intent gives no mode.
     */
    var createMode = 0
    var discountID = 0
    /**
     * Read from "master_id" and forwarded to the wrapper under the same key.
     */
    private var workerID = 0

    /**
     * Starts empty; start() uses emptiness to decide whether workers still have to be fetched.
     */
    var workerList: ArrayList<Worker> = ArrayList()

    var moveTime: String? = null
    var moveDate: String? = null
    var moveWorkerId = 0
    var moveRecordId: Long = 0

    override val layoutId: Int
        get() = R.layout.activity_screen


    override fun onBackPressed() {
        if (isConstructorActive) {
            showExitAddDialog()
        } else {
            super.onBackPressed()
        }
    }


    private fun showExitAddDialog() {
        val dialog = EntryAttentionDialog()
        dialog.show(supportFragmentManager, "EntryAttentionDialog")
    }

    /**
     * Extras are read before the progress bar is shown, because start() and execute() depend on
     * company and the other fields set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discountID = intent.getIntExtra("discount_id", 0)
        mainView = findViewById(R.id.root_view)
        createMode = intent.getIntExtra("create_mode", 0)
        entryID = intent.getLongExtra("entry_id", 0)
        company = intent.getParcelableExtra("beauty_shop")
        workerID = intent.getIntExtra("master_id", 0)
        services = intent.getParcelableArrayListExtra("services")
        showProgressBar()
        // A company with titles is treated as fully loaded; otherwise its data is fetched first
        // and start() runs from that response.
        if (company?.titles != null) start() else execute()
    }

    /**
     * Reached either straight from onCreate or after the company data arrives, so the company is
     * known by this point.
     */
    private fun start() {
        if (workerList.isEmpty()) {
            executeQuery()
        } else {
            hideProgressBar()
            replaceFragmentWithoutStack(CreateEntryWrapper.newInstance(createCreateBundle()))
        }
    }

    private fun executeQuery() {
        // Requires company to be non-null, which holds once onCreate or the company response has
        // set it.
        val params = Queries.getBSWorkers(company!!.id)
        val workersResponse = createWorkersResponse()
        OkHttpQuery(params, workersResponse, findViewById(R.id.root_view)).execute()
    }

    private fun execute() {
        val params = Queries.companyData()
        val companyListener = createCompanyListener()
        val body = createPost()
        OkHttpQuery(params, listener = companyListener, params = body).execute()
    }

    /**
     * Sends the id of the company taken from the intent so the server returns its full data.
     */
    private fun createPost(): RequestBody {
        val builder = FormBody.Builder()
        builder.add("company_id", company?.id.toString())
        return builder.build()
    }

    private fun createCompanyListener() = object : HttpResponseListener {
        override fun onAnswerReceived(json: JSONObject) {
            // Only the "data" object is deserialized, using the custom Company deserializer, and
            // it replaces the company from the intent.
            val data = JSON(json.getJSONObject("data"))
            val gson = GsonBuilder()
                .registerTypeAdapter(Company::class.java, CompanyDeserializer())
                .create()
            company = gson.fromJson(data.toString(), Company::class.java)
            start()
        }

        override fun onError(error: String, ERROR_CODE: Int) {
            Garnetix.showToast(error)
        }

    }

    private fun createWorkersResponse(): HttpResponseListener {
        return object : HttpResponseListener {
            /**
             * The progress bar is hidden before parsing, so it is gone in both the empty and the
             * non-empty branch.
             */
            override fun onAnswerReceived(response: JSONObject) {
                hideProgressBar()
                val data = response.getJSONArray("data")
                val jsonArray = ru.garnetix.http.json.JSONArray(data)
                val tempWorkers = ArrayList<Worker>()
                // Each element of "data" becomes one Worker, in server order, before sorting.
                for (i in 0 until jsonArray.size()) {
                    tempWorkers.add(Worker(jsonArray.getJSONObject(i)))
                }
                workerList = sortByCategory(tempWorkers)
                // An empty response shows the error view instead of the entry screen.
                if (workerList.isEmpty()) {
                    mainView?.findViewById<ErrorView>(R.id.view_error)?.visibility = View.VISIBLE
                    mainView?.findViewById<TextView>(R.id.tv_message)?.setText(R.string.hint_all_workers_is_not_available)
                } else {
                    replaceFragmentWithoutStack(CreateEntryWrapper.newInstance(createCreateBundle()))
                }
            }

            override fun onError(error: String, ERROR_CODE: Int) {
                Garnetix.showToast(error)
                // Unlike the empty-list case, the message text is only made visible, not set here.
                mainView?.findViewById<ErrorView>(R.id.view_error)?.visibility = View.VISIBLE
                mainView?.findViewById<View>(R.id.tv_message)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sorts in place in ascending category order and returns the same list instance.
     */
    private fun sortByCategory(tempWorkers: ArrayList<Worker>): ArrayList<Worker> {
        // Workers without a category keep their relative position
        tempWorkers.sortWith { worker1, worker2 -> worker2.category?.let { worker1.category?.compareTo(it) } ?: 0 }
        return tempWorkers
    }

    /**
     * True only when the wrapper fragment exists, has no child back stack entries and is visible.
     * When child entries exist, back navigation goes to super instead of showing the dialog.
     */
    private val isConstructorActive: Boolean
        get() {
            val fragment = findFragmentByTag("CreateEntryWrapper")
            return if (fragment != null && fragment.childFragmentManager.backStackEntryCount > 0) {
                false
            } else fragment?.isVisible
                ?: false
        }

    /**
     * Keys mirror the intent extras, with the loaded worker list added under "worker_list".
     */
    private fun createCreateBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("beauty_shop", company)
        bundle.putLong("entry_id", entryID)
        bundle.putInt("master_id", workerID)
        bundle.putParcelableArrayList("services", services)
        bundle.putParcelableArrayList("worker_list", workerList)
        return bundle
    }

    /**
     * Falls back to 0 while no company is set.
     */
    val companyId: Int
        get() = company?.id ?: 0

    /**
     * Searches the loaded list by id and returns null when no worker matches, including before the
     * list has loaded.
     */
    fun getWorkerById(workerId: Int): Worker? {
        return workerList.find { it.id == workerId }
    }

    companion object {

        const val FROM_SERVICE = 33
        const val FROM_WORKER = 22
        const val MOVE_MODE = 32
        const val RETRY_MODE = 12

        @JvmStatic
        fun getIntent(context: BaseActivity, company: Company?): Intent {
            val intent = Intent(context, EntryActivity::class.java)
            intent.putExtra("toolbar_color", context.toolbarColor)
            intent.putExtra("beauty_shop", company)
            intent.putExtra("master_id", company?.workerID)
            return intent
        }

        @JvmStatic
        fun getIntent(context: BaseActivity, company: Company?, type: Int): Intent {
            val intent = Intent(context, EntryActivity::class.java)
            intent.putExtra("toolbar_color", context.toolbarColor)
            intent.putExtra("beauty_shop", company)
            intent.putExtra("create_mode", type)
            return intent
        }

        @JvmStatic
        fun getDiscountIntent(context: BaseActivity, discount: Deal, workerId: Int, type: Int, services: ArrayList<Service>): Intent {
            val intent = Intent(context, EntryActivity::class.java)
            intent.putExtra("discount_id", discount.id)
            intent.putExtra("beauty_shop", discount.company)
            if (discount.company?.isWorker == true) {
                intent.putExtra("master_id", discount.company?.workerID)
            }
            intent.putExtra("create_mode", type)
            if (workerId != 0) {
                intent.putExtra("master_id", workerId)
            }
            intent.putParcelableArrayListExtra("services", services)
            return intent
        }
    }
}
