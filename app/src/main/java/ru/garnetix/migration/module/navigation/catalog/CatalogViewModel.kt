/*
 * Holds the catalog screen's search text, category, city, filter and loaded companies in LiveData
 * and lists, and fetches pages through repository.apiLoadCatalog. Each successful page appends to
 * companies, replaces premium on the first page, and republishes a flat recycler list built by
 * createCompaniesList. Filter, location, permission and search changes clear both lists through
 * resetAndLoad, which asks the view to invalidate when load is true. Favorite taps call the add or
 * remove API, then flip the cached company's flag and rebuild the list.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.location.Address
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.entity.catalog.AdvertisementHeader
import ru.garnetix.entity.catalog.CatalogHeader
import ru.garnetix.entity.core.RecyclerItem
import ru.garnetix.entity.mappers.toCatalogCompany
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.entity.retrofit.response.CatalogResponse
import ru.garnetix.model.SimpleItem
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.merge

class CatalogViewModel : BaseViewModel<CatalogView>(), CatalogVMInterface {

    val providerSearch = MutableLiveData("")
    val providerCategory = MutableLiveData<Category>()
    val providerCity = MutableLiveData(Preferences.getInstance().city)

    val providerFilter = MutableLiveData<Filter>()
    val providerCompanies = MutableLiveData<List<RecyclerItem>>()

    var providerResponse = MutableLiveData<CatalogResponse>()
    val companies = ArrayList<Company>()
    var premium = ArrayList<Company>()

    var response: CatalogResponse? = null
    /**
     * providerFilter has no value at construction, so this starts as a new Filter until
     * onFilterReceived replaces it.
     */
    var filter = providerFilter.value ?: Filter()

    override fun init() {
        // A reload happens only when the stored preference city differs from the one last copied
        // into providerCity; the category is then re-posted to notify observers again.
        if (providerCity.value?.id != Preferences.getInstance().city.id) {
            resetAndLoad(true)
        }
        providerCategory.postValue(providerCategory.value)
        providerCity.value = Preferences.getInstance().city
    }

    override fun onCompanyClicked(companyId: Int, name: String) {
        view.openCompany(companyId, name)
    }

    override fun onFilterClicked() {
        view.openFilter(filter, providerCategory.value)
    }

    override fun onCityClicked() {
        view.openCity()
    }

    fun loadCatalog(limit: Int, offset: Int) {
        // Only the first load, before any response exists, shows the progress bar; later pages
        // load without it.
        if (response == null) {
            view.showProgressBar()
        }

        executeQuery(
            repository.apiLoadCatalog(CatalogRequest(limit, offset, filter, providerCategory.value, providerSearch.value)),
            {
                if (it.isError) {
                    onGlobalError(it.error)
                    return@executeQuery
                }
                view.hideProgressBar()
                // no premium in brand version
                if (offset == 0 && !Garnetix.isBrand()) {
                    premium = it.data!!.premium
                }
                response = it
                // Pages accumulate here; only resetAndLoad empties the list.
                companies.addAll(it.data!!.catalog)
                providerCompanies.postValue(createCompaniesList())
                providerResponse.postValue(it)

                view.updatePaging(limit)
            },
            {
                onPagingError(it, offset == 0)
            }
        )
    }

    private fun createCompaniesList(): List<RecyclerItem> {
        val premiumCompanies = premium.map { it.toCatalogCompany() }
        val catalogCompanies = companies.map { it.toCatalogCompany() }
        // Two headers followed by the premium companies, so three premium entries make five items.
        val recyclerItems = listOf<RecyclerItem>(
            CatalogHeader(Garnetix.getStr(R.string.premium)),
            AdvertisementHeader(Garnetix.getStr(R.string.advertisement))
        ).merge(premiumCompanies)

        // The padding keeps the catalog title at an even index: five items are odd, so a blank
        // goes first and the title lands at index 6; four items are even, so the title lands at
        // index 4 followed by a blank.
        val header = if (recyclerItems.size % 2 == 0) {
            recyclerItems.merge(listOf(CatalogHeader(Garnetix.getStr(R.string.catalog)), CatalogHeader("")))
        } else {
            recyclerItems.merge(
                listOf(
                    CatalogHeader(""),
                    CatalogHeader(Garnetix.getStr(R.string.catalog)),
                    CatalogHeader("")
                )
            )
        }

        return header.merge(catalogCompanies)
    }

    override fun resetAndLoad(load: Boolean) {
        providerResponse.postValue(null)
        premium.clear()
        companies.clear()
        if (load) {
            view.invalidate()
        }
    }

    override fun changeFavorite(companyId: Int) {
        // Premium is searched before the catalog; if the id is in neither, company is null, the
        // add call is made and no cached flag changes.
        val company = premium.firstOrNull { it.id == companyId } ?: companies.firstOrNull { it.id == companyId }
        val isFavorite = company?.isFavorites == true
        executeQuery(
            if (isFavorite) repository.apiFavoriteRemove(companyId) else repository.apiFavoriteAdd(companyId),
            { result ->
                if (result.isError) {
                    onError(result.error)
                    return@executeQuery
                }
                // The flag flips only after a successful API result, so the rebuilt list matches
                // the server state.
                company?.isFavorites = !isFavorite
                providerCompanies.postValue(createCompaniesList())
            },
            {
                onError(it)
            }
        )
    }

    override fun clearSearch() {
        providerSearch.postValue("")
        providerSearch.value = ""
        resetAndLoad()
    }

    override fun onNewLocation(location: Address) {
        val geoPoint = LatLng(location.latitude, location.longitude)
        // если дистанция до нового положения больше 1 км то обновить список
        val moved = GarnetixUtils.calculateRange(Preferences.getInstance().lastGeoPoint, geoPoint) > 1000
        // The new point is saved even when the move is small, so the next check compares against
        // this location.
        Preferences.getInstance().setLastLat(geoPoint.latitude)
        Preferences.getInstance().setLastLng(geoPoint.longitude)
        if (moved) {
            resetAndLoad()
        }
    }

    override fun onPermissionReceived() {
        // All sort types are cleared first; if none has id "distance", no sort type stays
        // selected.
        filter.sortTypes.items.forEach { it.selected = false }
        filter.sortTypes.items.firstOrNull { it.id == "distance" }?.selected = true
        resetAndLoad()
    }

    override fun onFilterReceived(filter: Filter) {
        this.filter = filter
        providerFilter.value = filter
        providerFilter.postValue(filter)
        // A new filter drops the current category before the lists are reset.
        providerCategory.value = null
        providerCategory.postValue(providerCategory.value)
        resetAndLoad()
    }

    override fun onMapClicked() {
        view.openMap(filter)
    }
}
