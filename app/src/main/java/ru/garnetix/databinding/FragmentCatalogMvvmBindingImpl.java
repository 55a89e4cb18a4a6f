/*
 * Keeps the catalog screen's views in step with a CatalogViewModel by observing four of its
 * MutableLiveData values (filter, search text, category, city) in slots 0 to 3. A LiveData change
 * or a new view model sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits, re-reads only the affected values, re-registers observers and updates
 * text and visibility. Typing in the search field flows the other way, written back into
 * providerSearch. Clicks on the city, close and filter views are routed by source id to view model
 * methods. Writes to mDirtyFlags after construction happen under the instance lock.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCatalogMvvmBindingImpl extends FragmentCatalogMvvmBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots: name_area goes to 7 and companies to 8, matching the
     * casts in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ru.garnetix.R.id.name_area, 7);
        sViewsWithIds.put(net.garnetix.romanovna.R.id.companies, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Unnamed view in slot 6 whose visibility follows the filter and category state computed under
     * mask 0x35.
     */
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each callback wraps this binding with a source id (mCallback17 → 1 city, mCallback18 → 2
     * close, mCallback19 → 3 filter) that _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Reverse direction of the search binding: reads the field's current text and stores it with
     * setValue, which LiveData requires on the main thread. If the view model or its
     * providerSearch is null, the typed text is dropped.
     */
    private androidx.databinding.InverseBindingListener etCatalogSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.providerSearch.value
            java.lang.String providerSearchValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCatalogSearch);
            ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelProviderSearchJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderSearch = viewModel.getProviderSearch();
                // viewModel.providerSearch != null
                viewModelProviderSearchJavaLangObjectNull = (viewModelProviderSearch) != (null);
                if (viewModelProviderSearchJavaLangObjectNull) {

                    viewModelProviderSearch.setValue(((java.lang.String) providerSearchValue));
                }
            }
        }
    };

    /**
     * Bits: 0x1 filter, 0x2 search, 0x4 category, 0x8 city, 0x10 view model, 0x20 full rebind.
     * Starts at -1 (every bit set) until invalidateAll in the constructor replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    /**
     * 9 is the size of the bindings array, slots 0 to 8, as indexed by the private constructor.
     */
    public FragmentCatalogMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching localFieldId 0–3 in onFieldChange.
        // Array slots: 0 root, 1 btnCity, 2 viewDashboardContent, 3 etCatalogSearch, 4 btnClose, 5
        // btnFilter, 6 unnamed view, 7 nameArea, 8 companies.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Tags are cleared only on the views not listed in sViewsWithIds; nameArea and companies
        // are left as they are.
        this.btnCity.setTag(null);
        this.btnClose.setTag(null);
        this.btnFilter.setTag(null);
        this.etCatalogSearch.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.viewDashboardContent.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback17 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        mCallback19 = new ru.garnetix.generated.callback.OnClickListener(this, 3);
        mCallback18 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind (0x20) only after every view and callback field is
        // assigned, since that bind attaches the callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: each mask tested in executeBindings includes 0x20, so
                // older bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while some change is recorded but not yet applied by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 1 (viewModel) is accepted; any other id returns false and changes nothing. Passing
     * an object that is not a CatalogViewModel for id 1 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.catalog.CatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * With a new model, the next pass re-registers all four slots against it. With null, every
     * slot is registered against null, both texts become null, btnClose shows (a null search is
     * not treated as empty) and view 6 is hidden.
     */
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.catalog.CatalogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Announces property 1 (viewModel) to this binding's listeners before scheduling the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when the LiveData in slot localFieldId reports a change; returning true asks for a
     * rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderFilter((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderSearch((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProviderCategory((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Category>) object, fieldId);
            case 3 :
                return onChangeViewModelProviderCity((androidx.lifecycle.MutableLiveData<ru.garnetix.model.SimpleItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderFilter(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter> ViewModelProviderFilter, int fieldId) {
        // fieldId 0 means the whole value changed and sets this slot's bit (filter 0x1, search
        // 0x2, category 0x4, city 0x8 below); other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderSearch(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderCategory(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Category> ViewModelProviderCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderCity(androidx.lifecycle.MutableLiveData<ru.garnetix.model.SimpleItem> ViewModelProviderCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step, so a change arriving mid-pass
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelProviderFilterIsFilterChanged = false;
        ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
        boolean viewModelProviderSearchValueIsEmpty = false;
        int viewModelProviderSearchValueIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelProviderSearchValue = null;
        java.lang.String viewModelProviderCityGetValueValue = null;
        boolean filterChangedOrCategorySelected = false;
        int filterChangedOrCategorySelectedViewVISIBLEViewGONE = 0;
        // isBrand() is read only on a full rebind, so its result reaches the views again only
        // after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            // read Garnetix.isBrand()
            if (ru.garnetix.Garnetix.isBrand()) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
        }
        // 0x3f covers every input bit. Per binding, 0x35 = filter|category|viewModel|all, 0x32 =
        // search|viewModel|all and 0x38 = city|viewModel|all.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x35L) != 0) {
                androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter> viewModelProviderFilter = null;
                ru.garnetix.migration.entity.Filter viewModelProviderFilterGetValue = null;
                if (viewModel != null) {
                    // read viewModel.providerFilter
                    viewModelProviderFilter = viewModel.getProviderFilter();
                }
                // Re-registers slot 0 on each filter-related pass, so a replaced or null LiveData
                // instance is observed from now on.
                updateLiveDataRegistration(0, viewModelProviderFilter);

                if (viewModelProviderFilter != null) {
                    // read viewModel.providerFilter.getValue()
                    viewModelProviderFilterGetValue = viewModelProviderFilter.getValue();
                }
                if (viewModelProviderFilterGetValue != null) {
                    // read viewModel.providerFilter.getValue().isFilterChanged
                    viewModelProviderFilterIsFilterChanged = viewModelProviderFilterGetValue.isFilterChanged();
                }
                // Setting 0x1000 when the filter is unchanged makes the category block below run;
                // a changed filter decides view 6's visibility alone.
                if(viewModelProviderFilterIsFilterChanged) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderSearch = null;
                if (viewModel != null) {
                    // read viewModel.providerSearch
                    viewModelProviderSearch = viewModel.getProviderSearch();
                }
                updateLiveDataRegistration(1, viewModelProviderSearch);

                if (viewModelProviderSearch != null) {
                    // read viewModel.providerSearch.getValue()
                    viewModelProviderSearchValue = viewModelProviderSearch.getValue();
                }

                // A null search value leaves isEmpty false, so "" gives GONE while "abc" or null
                // give VISIBLE for btnClose.
                if (viewModelProviderSearchValue != null) {
                    // read viewModel.providerSearch.getValue().isEmpty()
                    viewModelProviderSearchValueIsEmpty = viewModelProviderSearchValue.isEmpty();
                }
                if(viewModelProviderSearchValueIsEmpty) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
                // read viewModel.providerSearch.getValue().isEmpty() ? View.GONE : View.VISIBLE
                viewModelProviderSearchValueIsEmptyViewGONEViewVISIBLE = ((viewModelProviderSearchValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<ru.garnetix.model.SimpleItem> viewModelProviderCity = null;
                ru.garnetix.model.SimpleItem viewModelProviderCityGetValue = null;
                if (viewModel != null) {
                    // read viewModel.providerCity
                    viewModelProviderCity = viewModel.getProviderCity();
                }
                // City text comes from SimpleItem.getValue(); a null view model, LiveData or item
                // leaves it null.
                updateLiveDataRegistration(3, viewModelProviderCity);

                if (viewModelProviderCity != null) {
                    // read viewModel.providerCity.getValue()
                    viewModelProviderCityGetValue = viewModelProviderCity.getValue();
                }

                if (viewModelProviderCityGetValue != null) {
                    // read viewModel.providerCity.getValue().value
                    viewModelProviderCityGetValueValue = viewModelProviderCityGetValue.getValue();
                }
            }
        }

        // Runs only when the filter block ran with isFilterChanged false, so slot 2 is registered
        // and read only then; otherwise slot 2 keeps its previous registration.
        if ((dirtyFlags & 0x1000L) != 0) {
            androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Category> viewModelProviderCategory = null;
            ru.garnetix.migration.entity.Category viewModelProviderCategoryGetValue = null;
            if (viewModel != null) {
                // read viewModel.providerCategory
                viewModelProviderCategory = viewModel.getProviderCategory();
            }
            updateLiveDataRegistration(2, viewModelProviderCategory);

            if (viewModelProviderCategory != null) {
                // read viewModel.providerCategory.getValue()
                viewModelProviderCategoryGetValue = viewModelProviderCategory.getValue();
            }
            // read viewModel.providerCategory.getValue() != null
            filterChangedOrCategorySelected = (viewModelProviderCategoryGetValue) != (null);
        }

        // Example: isFilterChanged true → VISIBLE without consulting category; false with category
        // null → GONE; a missing view model reads as no change and no category → GONE.
        if ((dirtyFlags & 0x35L) != 0) {
            // read viewModel.providerFilter.getValue().isFilterChanged ? true : viewModel.providerCategory.getValue() != null
            if (viewModelProviderFilterIsFilterChanged) {
                filterChangedOrCategorySelected = true;
            }
            if(filterChangedOrCategorySelected) {
                    dirtyFlags |= 0x800L;
            } else {
                    dirtyFlags |= 0x400L;
            }
            filterChangedOrCategorySelectedViewVISIBLEViewGONE = ((filterChangedOrCategorySelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners, the text watcher and dashboard visibility depend on no view model value, so
        // they are set only on a full rebind; clicks read mViewModel when they happen.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btnCity.setOnClickListener(mCallback17);
            this.btnClose.setOnClickListener(mCallback18);
            this.btnFilter.setOnClickListener(mCallback19);
            // Registers only the inverse listener, so each text change in the field calls onChange
            // and pushes the text into providerSearch.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCatalogSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCatalogSearchandroidTextAttrChanged);
            // Dashboard content is hidden when isBrand() is true and shown otherwise.
            this.viewDashboardContent.setVisibility(ru.garnetix.Garnetix.isBrand() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCity, viewModelProviderCityGetValueValue);
        }
        // Both views follow providerSearch; the text applied here may be the value the inverse
        // listener just wrote back from the same field.
        if ((dirtyFlags & 0x32L) != 0) {
            this.btnClose.setVisibility(viewModelProviderSearchValueIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCatalogSearch, viewModelProviderSearchValue);
        }
        // Uses the value computed under the same 0x35 mask above.
        if ((dirtyFlags & 0x35L) != 0) {
            this.mboundView6.setVisibility(filterChangedOrCategorySelectedViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read at click time, so a click before setViewModel, or after it was set to
        // null, does nothing.
        ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Source ids come from the callback constructors: 1 city, 2 close (clears the search), 3
        // filter; any other id has no effect.
        switch(sourceId) {
            case 3: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFilterClicked();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearSearch();
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCityClicked();
                }
                break;
            }
        }
    }
}
