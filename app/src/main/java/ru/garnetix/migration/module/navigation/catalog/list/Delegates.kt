/*
 * Builds the three adapter delegates that render a RecyclerView list of RecyclerItem for the
 * catalog screen. Each delegate inflates its own view binding, claims items by their runtime type
 * and fills the views in bind. The header and advertisement delegates each copy one text field.
 * The company delegate loads an image with Glide, fills the text fields, reads the global
 * Preferences singleton for the current city, and forwards taps to the CompanyClickListener it is
 * given.
 */
package ru.garnetix.migration.module.navigation.catalog.list

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.R
import ru.garnetix.databinding.ItemAdvertisementHeaderBinding
import ru.garnetix.databinding.ListItemCatalogBinding
import ru.garnetix.databinding.ProfileCategoryHeaderItemBinding
import ru.garnetix.entity.catalog.AdvertisementHeader
import ru.garnetix.entity.catalog.CatalogCompany
import ru.garnetix.entity.catalog.CatalogHeader
import ru.garnetix.entity.core.RecyclerItem
import ru.garnetix.migration.module.navigation.catalog.CompanyClickListener
import ru.garnetix.preferences.Preferences

fun headerDelegate(): AdapterDelegate<List<RecyclerItem>> =
        adapterDelegateViewBinding<CatalogHeader, RecyclerItem, ProfileCategoryHeaderItemBinding>(
                { layoutInflater, root -> ProfileCategoryHeaderItemBinding.inflate(layoutInflater, root, false) },
                { item, _, _ -> item is CatalogHeader },
                block = {
                    bind {
                        binding.headerName.text = item.name
                    }
                }
        )

fun advertisementDelegate(): AdapterDelegate<List<RecyclerItem>> =
        adapterDelegateViewBinding<AdvertisementHeader, RecyclerItem, ItemAdvertisementHeaderBinding>(
                { layoutInflater, root -> ItemAdvertisementHeaderBinding.inflate(layoutInflater, root, false) },
                { item, _, _ -> item is AdvertisementHeader },
                block = {
                    bind {
                        binding.advText.text = item.text
                    }
                }
        )

/**
 * The callback is captured once when the delegate is created, so every company row reports to the
 * same listener.
 */
fun companyDelegate(callback: CompanyClickListener): AdapterDelegate<List<RecyclerItem>> =
        adapterDelegateViewBinding<CatalogCompany, RecyclerItem, ListItemCatalogBinding>(
                { layoutInflater, root -> ListItemCatalogBinding.inflate(layoutInflater, root, false) },
                { item, _, _ -> item is CatalogCompany },
                block = {
                    bind {
                        // Binding Glide to the root view ties the request to that view, and
                        // loading into the icon replaces any earlier request on a recycled row.
                        // The image URL may be null, since image is nullable.
                        Glide.with(binding.root)
                                .load(item.image?.big)
                                .apply(RequestOptions.noTransformation())
                                .into(binding.icon)

                        binding.run {
                            address.text = item.address

                            name.text = item.name
                            distance.text = item.rangeInMeters
                            tvRating.text = item.rating
                            btnFavorites.visibility = View.GONE
                            btnFavorites.setImageResource(
                                if (item.isFavorites)
                                    R.drawable.ic_catalog_fav_on
                                else
                                    R.drawable.ic_catalog_fav
                            )

                            // Distance is hidden when the stored city id is 0. Because this is
                            // read on every bind, a city change shows up the next time the row is
                            // bound.
                            distance.isVisible = Preferences.getInstance().city.id != 0

                            // Listeners are set inside bind so that a recycled row reports the id
                            // and name of its current item, not those of an earlier one.
                            root.setOnClickListener {
                                callback.onCompanyClicked(item.id, item.name)
                            }
                            btnFavorites.setOnClickListener {
                                callback.onFavoriteClicked(item.id)
                            }
                        }
                    }
                }
        )
