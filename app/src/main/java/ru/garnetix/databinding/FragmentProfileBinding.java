/*
 * Declares the data-binding contract for the profile screen: fourteen view references, a
 * ProfileViewModel variable and static factories. The class is abstract. The data binding library
 * builds a concrete instance through inflateInternal or bind, using R.layout.fragment_profile, and
 * the subclass decides how setViewModel updates the views. Each factory without a component
 * argument forwards to its deprecated twin, passing DataBindingUtil.getDefaultComponent().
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnBonuses;

  @NonNull
  public final TextView btnDiscounts;

  @NonNull
  public final TextView btnProfileRemove;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final RelativeLayout clientInfoArea;

  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivBonusesArrow;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView tvBonuses;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers with the base class.
   * The view arguments arrive already resolved and are stored as they are.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnBonuses, TextView btnDiscounts, TextView btnProfileRemove, TextView btnSend,
      RelativeLayout clientIcon, RelativeLayout clientInfoArea, CardView cvIcon, TextView email,
      ImageView ivAddIcon, ImageView ivBonusesArrow, TextView phone, TextView shortName,
      TextView tvBonuses, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBonuses = btnBonuses;
    this.btnDiscounts = btnDiscounts;
    this.btnProfileRemove = btnProfileRemove;
    this.btnSend = btnSend;
    this.clientIcon = clientIcon;
    this.clientInfoArea = clientInfoArea;
    this.cvIcon = cvIcon;
    this.email = email;
    this.ivAddIcon = ivAddIcon;
    this.ivBonusesArrow = ivBonusesArrow;
    this.phone = phone;
    this.shortName = shortName;
    this.tvBonuses = tvBonuses;
    this.tvName = tvName;
  }

  /**
   * Left to the subclass, which stores the value and schedules the views to refresh from it.
   */
  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null if it was never called.
   */
  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the profile layout and returns the binding the library creates for
    // it. The root is attached to parent only when attachToParent is true.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking variant, with no parent and no attachment.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with the profile layout id and casts the result.
    // The cast succeeds only if the library produced a FragmentProfileBinding for that view.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
