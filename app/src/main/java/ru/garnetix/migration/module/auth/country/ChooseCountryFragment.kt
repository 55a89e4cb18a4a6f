/*
 * Shows a searchable list of countries and saves the one the user picks. Each edit of the search
 * field is passed to the view model's filter, and the view model's LiveData result is submitted to
 * the adapter. Tapping a row stores that country's tag in Preferences and then pops the back
 * stack, so the previous screen can read the new choice. The view model is created lazily through
 * ViewModelProvider, so it survives view recreation and keeps the loaded list.
 */
package ru.garnetix.migration.module.auth.country

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper

class ChooseCountryFragment : BaseAppFragment() {

    override val viewModel: ChooseCountryViewModel by lazy {
        ViewModelProvider(this)[ChooseCountryViewModel::class.java]
    }

    /**
     * The tag is saved before the back stack is popped, so the choice is already stored when the
     * previous screen returns. Inside LoginActivity the activity's fragment manager is popped; any
     * other host uses parent's back stack.
     */
    private val countryAdapter = CountryAdapter {country ->
        Intent().putExtra("country", country)
        Preferences.getInstance().setCheckedCountry(country.getTag())
        if(activity is LoginActivity) {
            context.supportFragmentManager.popBackStack()
        } else {
            parent.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs on every view creation, so returning to this fragment from the back stack logs
        // the screen view again.
        AnalyticsHelper.sendView("Выбор города", this)
        return inflater.inflate(R.layout.fragment_choose_country, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.country_list).adapter = countryAdapter
        requireView().findViewById<RecyclerView>(R.id.country_list).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.country_list).context, DividerItemDecoration.VERTICAL))
        // The observer is bound to the view lifecycle, so it is removed in onDestroyView. LiveData
        // delivers its current value at once, so the full list appears before anything is typed.
        viewModel.filteredCountries.observe(viewLifecycleOwner, {
            countryAdapter.submitList(it)
        })

        requireView().findViewById<EditText>(R.id.country_search).addTextChangedListener(object : TextWatcher {
            // Filtering runs after each edit; clearing the field restores the full list.
            override fun afterTextChanged(s: Editable) {
                viewModel.filterCountries(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume, so it is applied again whenever this fragment comes back
        // to the foreground.
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_country))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
