/*
 * Declares the typed holder for the catalog screen layout: seven view references passed in by a
 * subclass constructor, plus a bindable CatalogViewModel slot. Every static inflate and bind
 * factory resolves to the fragment_catalog_mvvm layout. Each either inflates it through
 * ViewDataBinding.inflateInternal or wraps an already inflated view. The overloads without a
 * component argument pass DataBindingUtil's default component. Storing the view model is left to
 * the subclass, and getViewModel only reads the field back.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.migration.module.navigation.catalog.CatalogViewModel;

public abstract class FragmentCatalogMvvmBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCity;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final RecyclerView companies;

  @NonNull
  public final EditText etCatalogSearch;

  @NonNull
  public final CardView nameArea;

  @NonNull
  public final RelativeLayout viewDashboardContent;

  @Bindable
  protected CatalogViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register;
   * the views are stored exactly as the subclass located them.
   */
  protected FragmentCatalogMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCity, ImageView btnClose, ImageView btnFilter, RecyclerView companies,
      EditText etCatalogSearch, CardView nameArea, RelativeLayout viewDashboardContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCity = btnCity;
    this.btnClose = btnClose;
    this.btnFilter = btnFilter;
    this.companies = companies;
    this.etCatalogSearch = etCatalogSearch;
    this.nameArea = nameArea;
    this.viewDashboardContent = viewDashboardContent;
  }

  /**
   * The subclass stores the value into mViewModel and schedules a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable CatalogViewModel viewModel);

  @Nullable
  public CatalogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // tree is added to it.
    return ViewDataBinding.<FragmentCatalogMvvmBinding>inflateInternal(inflater, ru.garnetix.R.layout.fragment_catalog_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentCatalogMvvmBinding>inflateInternal(inflater, ru.garnetix.R.layout.fragment_catalog_mvvm, null, false, component);
  }

  public static FragmentCatalogMvvmBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCatalogMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast assumes the view came from fragment_catalog_mvvm, whose id
    // is passed so ViewDataBinding can choose the binding class.
    return (FragmentCatalogMvvmBinding)bind(component, view, ru.garnetix.R.layout.fragment_catalog_mvvm);
  }
}
