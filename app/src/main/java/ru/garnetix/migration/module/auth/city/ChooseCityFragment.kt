/*
 * City picker: on resume it loads the city list for the country stored in Preferences, then
 * filters it locally as the user types. A city comes either from a tap in the list or from the
 * located city confirmed in SpecifyCityDialog, and both routes end in deliver. Inside
 * LoginActivity deliver marks the first start as done and restarts LoginActivity. Elsewhere it
 * posts the city as a fragment result and to the parent's children, then pops the parent's back
 * stack. The full list, the filtered list and the loaded country live in fields, so a recreated
 * view redraws without a new request.
 */
package ru.garnetix.migration.module.auth.city

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.adapter.CityAdapter
import ru.garnetix.databinding.FragmentChooseCityBinding
import ru.garnetix.dialog.SpecifyCityDialog
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.module.auth.country.ChooseCountryFragment
import ru.garnetix.model.SimpleItem
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper

/**
 * City list of the checked country with a search. The chosen city (picked from the list, or the
 * located one confirmed in SpecifyCityDialog) is stored in Preferences. On the first start in
 * LoginActivity the welcome screen follows; elsewhere the city goes back as result 11 (extra
 * "city") to the parent's children and as the "CITY" fragment result, and the screen closes.
 */
class ChooseCityFragment : LocationFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var binding: FragmentChooseCityBinding? = null
    /**
     * The full list for loadedCountry; each successful load replaces it as a whole.
     */
    private var cities = ArrayList<SimpleItem>()
    /**
     * The rows the adapter holds; click positions index into this filtered list, not into cities.
     */
    private var shownCities = ArrayList<SimpleItem>()
    /**
     * Country code of the current cities; onResume reloads whenever the stored country differs
     * from it.
     */
    private var loadedCountry: String? = null
    /**
     * Set once the located city has been offered, so the dialog does not appear again for this
     * fragment instance.
     */
    private var locationOffered = false

    private val cityAdapter by lazy {
        // The position comes from the adapter, which received shownCities in showCities.
        CityAdapter(SimpleItemClickListener { _, position ->
            onCityChosen(shownCities[position])
        }, context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsHelper.sendView("Выбор города", this)
        return FragmentChooseCityBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.rvCities.adapter = cityAdapter
        binding.countryLayout.setOnClickListener {
            // Inside LoginActivity the host activity swaps the screen; elsewhere the parent
            // fragment does.
            if (activity is LoginActivity) context.replaceFragment(ChooseCountryFragment())
            else parent.replaceFragment(ChooseCountryFragment())
        }
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering is local, so each keystroke only refilters cities.
                showCities()
                return true
            }
        })
        binding.itemNoCity.listItemNoCityWriteButton.setOnClickListener { writeToUs() }
        binding.messageNoCity.messageNoCityWriteButton.setOnClickListener { writeToUs() }
        binding.messageLoadingError.retryButton.setOnClickListener { loadCities() }
        // After the view is recreated, the kept list is shown again without a request.
        if (cities.isNotEmpty()) showCities()
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.choose_city)
        val country = Preferences.getInstance().checkedCountryCode
        // Shows the country's name from the mobile codes, matching the tag case-insensitively, and
        // falls back to the raw code when none matches.
        binding?.countryName?.text = RepositoryImpl.getInstance().getMobileCodes()
            .firstOrNull { it.getTag().equals(country, true) }?.name ?: country
        // A country picked on ChooseCountryFragment brings a new list.
        if (country != loadedCountry) loadCities()
    }

    private fun loadCities() {
        val country = Preferences.getInstance().checkedCountryCode
        // The country code is appended to the query URL as it is.
        OkHttpQuery(Queries.getCityList() + "&country=" + country, object : HttpResponseListener {
            override fun onAnswerReceived(response: JSONObject) {
                // Expects a data array of objects with id and city; a missing key throws inside
                // the listener.
                val array = JSONArray(response.getJSONArray("data"))
                cities = ArrayList()
                for (i in 0 until array.size()) {
                    val city = array.getJSONObject(i)
                    cities.add(SimpleItem(city.getInt("id"), city.getString("city")))
                }
                // Recorded only on success, so a failed load is tried again on the next resume.
                loadedCountry = country
                binding?.messageLoadingError?.errorView?.visibility = View.GONE
                // Skipped once the fragment is detached; the list stays in cities for the next
                // view.
                if (isAdded) showCities()
            }

            override fun onError(message: String, status: Int) {
                binding?.messageLoadingError?.message?.text = message
                // A failure keeps the previous list, and the retry button calls loadCities again.
                binding?.messageLoadingError?.errorView?.visibility = View.VISIBLE
            }
        }, view).execute()
    }

    /**
     * Shows the cities matching the search. A country without cities shows the "no city" message,
     * a search without matches the "no my city" row; both offer to write to us.
     */
    private fun showCities() {
        val binding = binding ?: return
        val query = binding.search.query?.toString().orEmpty().trim()
        // Case-insensitive substring match on the trimmed query; an empty query keeps every city.
        shownCities = ArrayList(cities.filter { it.value.contains(query, true) })
        cityAdapter.setCities(shownCities)
        // An empty country list shows the no-city message, and a search with no matches over a
        // non-empty list shows the no-city row; the two are never shown together.
        binding.messageNoCity.noCity.visibility = if (cities.isEmpty()) View.VISIBLE else View.GONE
        binding.itemNoCity.root.visibility =
            if (cities.isNotEmpty() && shownCities.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun writeToUs() {
        try {
            // When no app can handle the mail link, a toast appears instead.
            startActivity(Intent(Intent.ACTION_VIEW, Garnetix.generateEmailUri()))
        } catch (e: ActivityNotFoundException) {
            Garnetix.showToast(Garnetix.getStr(R.string.no_email_apps_found))
        }
    }

    /**
     * The located city is offered once per screen; SpecifyCityDialog checks and stores it and
     * answers with CITY_CODE.
     */
    override fun onLocationChanged(location: Address) {
        // A location without a locality is ignored and does not use up the single offer.
        if (locationOffered || location.locality == null) return
        locationOffered = true
        SpecifyCityDialog().apply {
            arguments = Bundle().apply {
                putString("city", location.locality)
                putString("country_code", location.countryCode)
                putString("country", location.countryName)
            }
        }.show(childFragmentManager, "SpecifyCityDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SpecifyCityDialog.CITY_CODE && resultCode == Activity.RESULT_OK) {
            val city = data?.getParcelableExtra<SimpleItem>("city") ?: return
            // A country code reported by the dialog replaces the checked country before the city
            // is delivered.
            data.getStringExtra("country_code")?.let { Preferences.getInstance().setCheckedCountry(it) }
            deliver(city)
        }
    }

    private fun onCityChosen(city: SimpleItem) {
        // Only the tap route stores the city in this fragment.
        Preferences.getInstance().city = city
        deliver(city)
    }

    private fun deliver(city: SimpleItem) {
        if (activity is LoginActivity) {
            // The first start is over. WelcomeFragment registers VK's launcher in onCreate, before its
            // host starts, so a fresh LoginActivity shows it.
            Preferences.getInstance().setStarted(true)
            // A new LoginActivity starts, and this one is finished right after.
            startActivity(LoginActivity.getStartIntent(requireContext()))
            context.finish()
            return
        }
        // Posted on the activity's fragment manager, so a listener registered there under CITY
        // receives the city.
        requireActivity().supportFragmentManager.setFragmentResult("CITY", Bundle().apply { putParcelable("city", city) })
        parent.sendResultToChilds(CITY_CODE, Activity.RESULT_OK, Intent().putExtra("city", city))
        // Closes this screen after both results have been sent.
        parent.popBackStack()
    }

    override fun onDestroyView() {
        // Unregisters the list from cityAdapter, which lives as long as the fragment, so the
        // adapter does not keep the destroyed view.
        binding?.rvCities?.adapter = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Request code sent to the parent's children when a city is delivered outside
         * LoginActivity.
         */
        const val CITY_CODE = 11

        fun newInstance(): ChooseCityFragment = ChooseCityFragment()
    }
}
