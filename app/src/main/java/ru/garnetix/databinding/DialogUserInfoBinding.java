/*
 * Declares the data-binding base for the user-info dialog: it holds the inflated views as final
 * fields and a @Bindable UserViewModel reference, while a subclass supplies setViewModel. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind for
 * R.layout.dialog_user_info. The overloads not marked deprecated first fetch
 * DataBindingUtil.getDefaultComponent(); the deprecated ones take the component as an argument.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel;

public abstract class DialogUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnChangeProfile;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clNew;

  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final TextView tvTitle;

  /**
   * This class never assigns the field; it stays null until a subclass's setViewModel stores a
   * value, and getViewModel returns it as is.
   */
  @Bindable
  protected UserViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable local fields
   * the base class tracks; the view arguments are stored unchanged.
   */
  protected DialogUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnChangeProfile, ConstraintLayout clEmail, ConstraintLayout clNew,
      TextInputLayout emailField, EditText etEmail, EditText etUserName,
      TextInputLayout nameField, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeProfile = btnChangeProfile;
    this.clEmail = clEmail;
    this.clNew = clNew;
    this.emailField = emailField;
    this.etEmail = etEmail;
    this.etUserName = etUserName;
    this.nameField = nameField;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding class the data-binding mapper registers for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<DialogUserInfoBinding>inflateInternal(inflater, R.layout.dialog_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUserInfoBinding>inflateInternal(inflater, R.layout.dialog_user_info, null, false, component);
  }

  @NonNull
  public static DialogUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from dialog_user_info; the cast assumes that
    // layout maps to this class.
    return (DialogUserInfoBinding)bind(component, view, R.layout.dialog_user_info);
  }
}
