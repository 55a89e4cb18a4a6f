/*
 * Loads the mobile codes once from the repository, keeps only entries whose isUsed equals 1, and
 * exposes a filtered view of them as LiveData that starts with the whole list.
 */
package ru.garnetix.migration.module.auth.country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.MobileCode

class ChooseCountryViewModel() : BaseViewModel<BaseView>() {

    override fun init() {
    }

    /**
     * This is read once when the view model is built, so later repository changes are not picked
     * up.
     */
    private var countriesList: List<MobileCode> =
        RepositoryImpl.getInstance().getMobileCodes().filter { it.isUsed == 1 }

    val filteredCountries: LiveData<List<MobileCode>> by lazy {
        MutableLiveData(countriesList)
    }

    fun filterCountries(filter: String) {
        // The match is a case-insensitive substring test: "RU" matches "Russia". Entries with a
        // null name never match. Blank input shows the full list.
        if (!filter.isNullOrBlank()) {
            val filtered =
                countriesList.filter { it.name?.lowercase()?.contains(filter.lowercase()) ?: false }
            (filteredCountries as MutableLiveData).value = filtered
        } else {
            (filteredCountries as MutableLiveData).value = countriesList
        }
    }
}
