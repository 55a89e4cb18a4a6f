/*
 * Holds the filter being edited and the current city, and loads filter options from the repository
 * for that city once per Filter. init replaces the filter when the stored city differs from the
 * last one seen. It then fetches metros, districts and categories if they are not loaded yet,
 * preselects the category that was passed in, and publishes the result through providerFilter.
 * Click handlers pass the matching FilterModel to the view, and apply sends providerFilter's value
 * back.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import androidx.lifecycle.MutableLiveData
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.model.SimpleItem
import ru.garnetix.preferences.Preferences

class FilterViewModel : BaseViewModel<FilterView>(), FilterVMInterface {

    /**
     * filter is the object that loading and clearing change. providerFilter is what the layout
     * observes and what apply returns; after a load both point to the same object.
     */
    var filter: Filter? = null
    var categoryItem: Category? = null

    val providerFilter: MutableLiveData<Filter> = MutableLiveData()
    val providerCity: MutableLiveData<SimpleItem> = MutableLiveData(Preferences.getInstance().city)

    override fun init() {
        // A null cached city or a changed city id means the options are stale. Both fields then
        // get fresh, unloaded Filter objects, which forces the fetch below.
        if (providerCity.value == null || providerCity.value!!.id != Preferences.getInstance().city.id) {
            this.filter = Filter()
            this.providerFilter.value = Filter()
        }

        providerCity.postValue(Preferences.getInstance().city)

        // The fetch is skipped once loaded, so selections survive a return from sub-screens.
        if (filter != null && !filter!!.loaded) {
            view.showProgressBar()
            executeQuery(repository.apiLoadFilters(Preferences.getInstance().city.id), {
                if (it.isError) {
                    onGlobalError(it.error)
                    return@executeQuery
                }
                view.hideProgressBar()

                filter?.metros = it.data.metros
                filter?.districts = it.data.districts
                filter?.categories = it.data.categories

                // The category from the arguments is selected once and then cleared, so later
                // loads don't select it again.
                if (categoryItem != null) {
                    filter?.categories?.items?.find { filterable: Filterable -> filterable.id == categoryItem!!.id }?.selected = true
                    categoryItem = null
                }

                filter?.loaded = true
                providerFilter.postValue(filter)
            }, {
                onGlobalError(it)
            })
        }
    }

    override fun onSortingClicked() {
        filter?.sortTypes?.let { view.showDialog(it) }
    }

    override fun onCityClicked() {
        view.showChooseCity()
    }

    override fun onMetrosClicked() {
        this.filter?.metros?.let { view.showItems(it) }
    }

    override fun onExecutorClicked() {
        this.filter?.types?.let { view.showDialog(it) }
    }

    override fun onDistrictClicked() {
        this.filter?.districts?.let { view.showItems(it) }
    }

    override fun onCategoriesClicked() {
        this.filter?.categories?.let { view.showItems(it) }
    }

    override fun onFilterApply() {
        view.applyFilter(providerFilter.value)
    }

    override fun onFilterCleared() {
        // Only categories, metros and districts are cleared; the sorting and executor choices stay
        // as they are.
        filter?.categories?.items?.forEach { filterable -> filterable.selected = false }
        filter?.metros?.items?.forEach { filterable -> filterable.selected = false }
        filter?.districts?.items?.forEach { filterable -> filterable.selected = false }
        providerFilter.postValue(filter)
    }

}
