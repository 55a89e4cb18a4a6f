/*
 * Binds a FilterViewModel to the filter screen. It watches the view model's filter and city
 * LiveData and turns the current Filter into the button labels and button visibility. It also
 * routes clicks on eight buttons back to the view model. setViewModel, invalidateAll and the two
 * LiveData change handlers only record bits in mDirtyFlags. executeBindings later takes and clears
 * those bits and refreshes only the views whose inputs changed. Each click listener carries a
 * fixed source id, and _internalCallbackOnClick turns that id into the matching view model call.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import ru.garnetix.R;
import ru.garnetix.generated.callback.OnClickListener;
import ru.garnetix.migration.entity.Filter;
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel;
import ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel;
import ru.garnetix.model.SimpleItem;

/**
 * The four input bits in mDirtyFlags are 0x1 (filter LiveData changed), 0x2 (city LiveData
 * changed), 0x4 (view model replaced) and 0x8 (full rebind). Higher bits are never stored in the
 * field; executeBindings sets them only on its local copy to choose which branches run.
 */
public class FragmentFilterMvvmBindingImpl extends FragmentFilterMvvmBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the six arrow image ids to slots 15 to 20 of the bindings array, so mapBindings can
     * place views that have an id but no bound expression.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBonusesArrow, 15);
        sViewsWithIds.put(R.id.ivBalanceArrow, 16);
        sViewsWithIds.put(R.id.ivMetrosArrow, 17);
        sViewsWithIds.put(R.id.ivTypeArrow, 18);
        sViewsWithIds.put(R.id.ivCategoriesArrow, 19);
        sViewsWithIds.put(R.id.ivSortArrow, 20);
    }

    /**
     * One listener per clickable button. The number given at construction is the source id that
     * _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback3;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set, but the constructor ends with invalidateAll, which replaces the
     * value with 0x8 before the first bind; every read and write of the field happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentFilterMvvmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the slot array, covering indices 0 to 20 used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentFilterMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching registration slot 0 (filter LiveData)
        // and slot 1 (city LiveData) used in executeBindings.
        super(bindingComponent, root, 2
                , (android.widget.RelativeLayout) bindings[9],
                (android.widget.RelativeLayout) bindings[1],
                (android.widget.TextView) bindings[13],
                (android.widget.RelativeLayout) bindings[3],
                (android.widget.TextView) bindings[14],
                (android.widget.RelativeLayout) bindings[5],
                (android.widget.RelativeLayout) bindings[11],
                (android.widget.RelativeLayout) bindings[7],
                (android.widget.ImageView) bindings[16],
                (android.widget.ImageView) bindings[15],
                (android.widget.ImageView) bindings[19],
                (android.widget.ImageView) bindings[17],
                (android.widget.ImageView) bindings[20],
                (android.widget.ImageView) bindings[18],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[8]);
        // Clears the tags the inflated layout put on these views.
        this.btnCategories.setTag(null);
        this.btnCity.setTag(null);
        this.btnClear.setTag(null);
        this.btnDistrict.setTag(null);
        this.btnFilter.setTag(null);
        this.btnMetros.setTag(null);
        this.btnSort.setTag(null);
        this.btnType.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCategories.setTag(null);
        this.tvCity.setTag(null);
        this.tvDistrict.setTag(null);
        this.tvMetros.setTag(null);
        this.tvSort.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 8);
        mCallback4 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Any pending bits are replaced by 0x8, and 0x8 is
            // inside every mask executeBindings tests (0xd, 0xe, 0x8), so every view is refreshed
            // anyway.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((FilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FilterViewModel ViewModel) {
        // The field is written before the bit is set, so the pass triggered by requestRebind reads
        // the new model. 0x4 lies in both 0xd and 0xe, so the filter views and the city text are
        // both rebound.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProviderFilter((MutableLiveData<Filter>) object, fieldId);
            case 1:
                return onChangeViewModelProviderCity((MutableLiveData<SimpleItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelProviderFilter(MutableLiveData<Filter> object, int fieldId) {
        // Only fieldId 0, the LiveData's value itself, counts. Bit 0x1 falls only in mask 0xd, so
        // a filter change never rewrites the city text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProviderCity(MutableLiveData<SimpleItem> object, int fieldId) {
        // Bit 0x2 falls only in mask 0xe, so a city change touches tvCity alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataSizeCategories = 0;
        int dataSizeMetros = 0;
        int dataSizeDistricts = 0;
        boolean visibleCategories = false;
        boolean visibleMetros = false;
        boolean visibleDistricts = false;
        int visibilityCategories = 0;
        int visibilityMetros = 0;
        int visibilityDistricts = 0;
        FilterModel types = null;
        FilterModel sortTypes = null;
        FilterModel metros = null;
        FilterModel districts = null;
        FilterModel categories = null;
        boolean viewModelProviderFilterIsEmpty = false;
        boolean viewModelProviderFilterNotEmpty = false;
        boolean viewModelProviderIsDistrictsEmpty = false;
        boolean viewModelProviderIsCategoriesEmpty = false;
        boolean viewModelProviderIsMetrosEmpty = false;
        String viewModelProviderTypeSingle = null;
        String viewModelProviderSortSingle = null;
        String viewModelProviderCityValue = null;
        String viewModelProviderMetrosCount = null;
        String viewModelProviderDistrictsCount = null;
        String viewModelProviderCategoriesCount = null;
        String textMetros = null;
        String textDistricts = null;
        String textCategories = null;
        MutableLiveData<Filter> viewModelProviderFilter = null;
        Filter viewModelProviderFilterValue = null;
        MutableLiveData<SimpleItem> viewModelProviderCity = null;
        SimpleItem viewModelProviderCityItem = null;
        FilterViewModel viewModel = mViewModel;

        // 0xf means any of the four input bits is set.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers a filter change, a new view model or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerFilter
                    viewModelProviderFilter = viewModel.getProviderFilter();
                }
                // Re-points slot 0 at the current LiveData, or at null when there is no view
                // model. Later value changes of that LiveData then come back through
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelProviderFilter);

                if (viewModelProviderFilter != null) {
                    // read viewModel.providerFilter.value
                    viewModelProviderFilterValue = viewModelProviderFilter.getValue();
                }

                // With a null filter value every part stays null and isEmpty stays false. That
                // makes the not-empty flag true, yet all sizes stay 0, so the three optional
                // buttons end up GONE.
                if (viewModelProviderFilterValue != null) {
                    types = viewModelProviderFilterValue.getTypes();
                    districts = viewModelProviderFilterValue.getDistricts();
                    categories = viewModelProviderFilterValue.getCategories();
                    viewModelProviderFilterIsEmpty = viewModelProviderFilterValue.isEmpty();
                    sortTypes = viewModelProviderFilterValue.getSortTypes();
                    metros = viewModelProviderFilterValue.getMetros();
                }

                if (types != null) {
                    viewModelProviderTypeSingle = types.getSingle();
                }

                if (districts != null) {
                    viewModelProviderIsDistrictsEmpty = districts.isEmpty();
                }
                // This repeated check is always true inside this block. It marks which text branch
                // is needed: 0x10 (compute the districts count) when districts has items, 0x20
                // (use the "all" string) when it is empty.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelProviderIsDistrictsEmpty) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                if (categories != null) {
                    viewModelProviderIsCategoriesEmpty = categories.isEmpty();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelProviderIsCategoriesEmpty) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // read !viewModel.providerFilter.value.isEmpty()
                viewModelProviderFilterNotEmpty = !viewModelProviderFilterIsEmpty;
                // A non-empty filter sets 0x200, 0x800 and 0x20000, which enable the size checks
                // for categories, districts and metros below. An empty filter sets the other three
                // bits instead, so those sizes stay 0.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelProviderFilterNotEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }

                if (sortTypes != null) {
                    viewModelProviderSortSingle = sortTypes.getSingle();
                }

                if (metros != null) {
                    viewModelProviderIsMetrosEmpty = metros.isEmpty();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelProviderIsMetrosEmpty) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }

            // 0xe covers a city change, a new view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerCity
                    viewModelProviderCity = viewModel.getProviderCity();
                }
                // Slot 1 tracks the city LiveData in the same way slot 0 tracks the filter.
                updateLiveDataRegistration(1, viewModelProviderCity);

                if (viewModelProviderCity != null) {
                    // read viewModel.providerCity.value
                    viewModelProviderCityItem = viewModelProviderCity.getValue();
                }

                if (viewModelProviderCityItem != null) {
                    // read viewModel.providerCity.value.value
                    viewModelProviderCityValue = viewModelProviderCityItem.getValue();
                }
            }
        }
        // The count string is computed only when metros is not empty, because an empty selection
        // shows the "all" string instead.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (metros != null) {
                viewModelProviderMetrosCount = metros.count();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if (districts != null) {
                viewModelProviderDistrictsCount = districts.count();
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            if (categories != null) {
                viewModelProviderCategoriesCount = categories.count();
            }
        }
        // Example: a non-empty filter whose categories report size 3 gives 3 > 0, so
        // visibleCategories is true before it is combined with the not-empty flag.
        if ((dirtyFlags & 0x200L) != 0) {

            if (categories != null) {
                dataSizeCategories = categories.size();
            }

            visibleCategories = (dataSizeCategories) > (0);
        }
        if ((dirtyFlags & 0x20000L) != 0) {

            if (metros != null) {
                dataSizeMetros = metros.size();
            }

            visibleMetros = (dataSizeMetros) > (0);
        }
        if ((dirtyFlags & 0x800L) != 0) {

            if (districts != null) {
                dataSizeDistricts = districts.size();
            }

            visibleDistricts = (dataSizeDistricts) > (0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: an empty districts selection shows R.string.all, while a non-empty one
            // shows whatever districts.count() returned.
            textDistricts = viewModelProviderIsDistrictsEmpty ? tvDistrict.getResources().getString(R.string.all) : viewModelProviderDistrictsCount;
            textMetros = viewModelProviderIsMetrosEmpty ? tvMetros.getResources().getString(R.string.all) : viewModelProviderMetrosCount;
            textCategories = viewModelProviderIsCategoriesEmpty ? tvCategories.getResources().getString(R.string.all) : viewModelProviderCategoriesCount;

            // the buttons are only shown while the filter is not empty
            visibleCategories = viewModelProviderFilterNotEmpty && visibleCategories;
            visibleDistricts = viewModelProviderFilterNotEmpty && visibleDistricts;
            visibleMetros = viewModelProviderFilterNotEmpty && visibleMetros;

            if (visibleCategories) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            if (visibleDistricts) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
            if (visibleMetros) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }

            // GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
            visibilityCategories = visibleCategories ? View.VISIBLE : View.GONE;
            visibilityDistricts = visibleDistricts ? View.VISIBLE : View.GONE;
            visibilityMetros = visibleMetros ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on a full rebind, meaning the first bind and later
        // invalidateAll calls. Replacing the view model needs no reattach because the listeners
        // read mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnCategories.setOnClickListener(mCallback5);
            this.btnCity.setOnClickListener(mCallback1);
            this.btnClear.setOnClickListener(mCallback7);
            this.btnDistrict.setOnClickListener(mCallback2);
            this.btnFilter.setOnClickListener(mCallback8);
            this.btnMetros.setOnClickListener(mCallback3);
            this.btnSort.setOnClickListener(mCallback6);
            this.btnType.setOnClickListener(mCallback4);
        }
        // Visibility and the filter labels are written together under the same mask that computed
        // them.
        if ((dirtyFlags & 0xdL) != 0) {
            this.btnCategories.setVisibility(visibilityCategories);
            this.btnDistrict.setVisibility(visibilityDistricts);
            this.btnMetros.setVisibility(visibilityMetros);
            TextViewBindingAdapter.setText(this.tvCategories, textCategories);
            TextViewBindingAdapter.setText(this.tvDistrict, textDistricts);
            TextViewBindingAdapter.setText(this.tvMetros, textMetros);
            TextViewBindingAdapter.setText(this.tvSort, viewModelProviderSortSingle);
            TextViewBindingAdapter.setText(this.tvType, viewModelProviderTypeSingle);
        }
        // tvCity is written only under its own mask, so a filter change never clears it.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvCity, viewModelProviderCityValue);
        }
    }

    /**
     * Source ids follow the wiring in executeBindings: 1 city, 2 district, 3 metros, 4 type button
     * (onExecutorClicked), 5 categories, 6 sort, 7 clear, 8 filter (onFilterApply). mViewModel is
     * read once, so the null check and the call use the same reference. A click with no view model
     * set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        FilterViewModel viewModel = mViewModel;


        switch (sourceId) {
            case 1: {
                // viewModel.onCityClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCityClicked();
                }
                break;
            }
            case 2: {
                // viewModel.onDistrictClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDistrictClicked();
                }
                break;
            }
            case 3: {
                // viewModel.onMetrosClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMetrosClicked();
                }
                break;
            }
            case 4: {
                // viewModel.onExecutorClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onExecutorClicked();
                }
                break;
            }
            case 5: {
                // viewModel.onCategoriesClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCategoriesClicked();
                }
                break;
            }
            case 6: {
                // viewModel.onSortingClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSortingClicked();
                }
                break;
            }
            case 7: {
                // viewModel.onFilterCleared()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFilterCleared();
                }
                break;
            }
            case 8: {
                // viewModel.onFilterApply()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFilterApply();
                }
                break;
            }
        }
    }
}
