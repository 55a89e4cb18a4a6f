/*
 * Declares the data binding for the fragment_filter_mvvm layout: twenty typed view references plus
 * one bindable FilterViewModel variable. The class is abstract, and setViewModel is left to the
 * concrete binding for this layout. The static factories delegate to ViewDataBinding, which
 * inflates or binds the layout and returns the implementation registered for its layout id. The
 * non-deprecated inflate and bind overloads pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones that take an explicit binding component. A caller inflates or binds first and
 * then sets a view model; until a model is set, getViewModel returns null.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel;

/**
 * Unlike the plain view bindings, this extends ViewDataBinding, so layout expressions can read
 * from the bound view model and refresh when it changes.
 */
public abstract class FragmentFilterMvvmBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnCategories;

  @NonNull
  public final RelativeLayout btnCity;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final RelativeLayout btnDistrict;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final RelativeLayout btnMetros;

  @NonNull
  public final RelativeLayout btnSort;

  @NonNull
  public final RelativeLayout btnType;

  @NonNull
  public final ImageView ivBalanceArrow;

  @NonNull
  public final ImageView ivBonusesArrow;

  @NonNull
  public final ImageView ivCategoriesArrow;

  @NonNull
  public final ImageView ivMetrosArrow;

  @NonNull
  public final ImageView ivSortArrow;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final TextView tvCategories;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistrict;

  @NonNull
  public final TextView tvMetros;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvType;

  /**
   * Bindable lets the data binding framework raise change notifications for this property. The
   * field stays null until a model is set.
   */
  @Bindable
  protected FilterViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding: the binding component, the root view, and the
   * number of observable local fields the layout's expressions watch.
   */
  protected FragmentFilterMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnCategories, RelativeLayout btnCity, TextView btnClear,
      RelativeLayout btnDistrict, TextView btnFilter, RelativeLayout btnMetros,
      RelativeLayout btnSort, RelativeLayout btnType, ImageView ivBalanceArrow,
      ImageView ivBonusesArrow, ImageView ivCategoriesArrow, ImageView ivMetrosArrow,
      ImageView ivSortArrow, ImageView ivTypeArrow, TextView tvCategories, TextView tvCity,
      TextView tvDistrict, TextView tvMetros, TextView tvSort, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCategories = btnCategories;
    this.btnCity = btnCity;
    this.btnClear = btnClear;
    this.btnDistrict = btnDistrict;
    this.btnFilter = btnFilter;
    this.btnMetros = btnMetros;
    this.btnSort = btnSort;
    this.btnType = btnType;
    this.ivBalanceArrow = ivBalanceArrow;
    this.ivBonusesArrow = ivBonusesArrow;
    this.ivCategoriesArrow = ivCategoriesArrow;
    this.ivMetrosArrow = ivMetrosArrow;
    this.ivSortArrow = ivSortArrow;
    this.ivTypeArrow = ivTypeArrow;
    this.tvCategories = tvCategories;
    this.tvCity = tvCity;
    this.tvDistrict = tvDistrict;
    this.tvMetros = tvMetros;
    this.tvSort = tvSort;
    this.tvType = tvType;
  }

  /**
   * Implemented by the concrete binding for this layout; the Nullable parameter makes null an
   * accepted value.
   */
  public abstract void setViewModel(@Nullable FilterViewModel viewModel);

  @Nullable
  public FilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one registered with DataBindingUtil, or null if the app never
    // set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and builds the binding. If attachToRoot is
    // true, the new view is added to root.
    return ViewDataBinding.<FragmentFilterMvvmBinding>inflateInternal(inflater, R.layout.fragment_filter_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the deprecated overload below, with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the view is not attached and its layout params are not
    // taken from any container.
    return ViewDataBinding.<FragmentFilterMvvmBinding>inflateInternal(inflater, R.layout.fragment_filter_mvvm, null, false, component);
  }

  @NonNull
  public static FragmentFilterMvvmBinding bind(@NonNull View view) {
    // Binds a view that already exists, such as the root a fragment inflated itself, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind creates the binding for the given layout id. The cast relies on
    // the view having been inflated from fragment_filter_mvvm.
    return (FragmentFilterMvvmBinding)bind(component, view, R.layout.fragment_filter_mvvm);
  }
}
