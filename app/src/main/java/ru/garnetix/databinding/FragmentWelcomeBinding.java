/*
 * Declares the abstract data-binding holder for the fragment_welcome layout. It exposes nine views
 * as fields and keeps a WelcomeViewModel variable, while the subclass decides how a new view model
 * updates the views. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the fragment_welcome layout id. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.module.auth.welcome.WelcomeViewModel;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnVk;

  @NonNull
  public final LinearLayout socialTypesContainer;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvSocialTitle;

  @NonNull
  public final TextView tvTermOfUse;

  /**
   * Holds the current view model for getViewModel and may be null. Only the subclass's
   * setViewModel writes it, and that method also flags the views for a rebind.
   */
  @Bindable
  protected WelcomeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values the subclass watches. The
   * view arguments arrive in the order the subclass takes them from its bindings array.
   */
  protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFacebook, TextView btnGoogle, TextView btnPhone, TextView btnPrivacy,
      TextView btnVk, LinearLayout socialTypesContainer, TextView tvDivider,
      TextView tvSocialTitle, TextView tvTermOfUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnPhone = btnPhone;
    this.btnPrivacy = btnPrivacy;
    this.btnVk = btnVk;
    this.socialTypesContainer = socialTypesContainer;
    this.tvDivider = tvDivider;
    this.tvSocialTitle = tvSocialTitle;
    this.tvTermOfUse = tvTermOfUse;
  }

  /**
   * In FragmentWelcomeBindingImpl this stores the model, sets a dirty bit and requests a rebind
   * rather than changing views directly.
   */
  public abstract void setViewModel(@Nullable WelcomeViewModel mViewModel);

  @Nullable
  public WelcomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes the default component and forwards root and attachToRoot unchanged to the deprecated
   * overload below.
   */
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, with the default component.
   */
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_welcome. Passing the layout id lets the
   * base bind produce the matching binding class.
   */
  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWelcomeBinding)bind(component, view, R.layout.fragment_welcome);
  }
}
