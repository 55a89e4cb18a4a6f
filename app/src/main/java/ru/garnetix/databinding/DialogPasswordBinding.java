/*
 * Holds typed references to the views of the dialog_password layout, plus the PasswordViewModel
 * bound to it. The static inflate overloads build the layout, and the bind overloads attach to a
 * view that already exists. Both paths go through the ViewDataBinding base, which finds the views
 * and passes them into the constructor's final fields. Apart from the deprecated overloads that
 * take one, every entry point uses the default binding component.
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
import ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel;

/**
 * Abstract data binding base for dialog_password. DialogPasswordBindingImpl supplies setViewModel
 * and the binding logic.
 */
public abstract class DialogPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final ConstraintLayout clNew;

  @NonNull
  public final ConstraintLayout clRepeat;

  @NonNull
  public final EditText etNew;

  @NonNull
  public final EditText etRepeat;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final TextInputLayout repeatPasswordField;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so that the subclass which implements setViewModel can assign it; getViewModel
   * returns null until that happens.
   */
  @Bindable
  protected PasswordViewModel mViewModel;

  /**
   * Each view arrives already found and is stored once in a final field, so one binding always
   * refers to the views of the single root it was built for.
   */
  protected DialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnSend, ConstraintLayout clNew, ConstraintLayout clRepeat,
      EditText etNew, EditText etRepeat, TextInputLayout newPasswordField,
      TextInputLayout repeatPasswordField, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.clNew = clNew;
    this.clRepeat = clRepeat;
    this.etNew = etNew;
    this.etRepeat = etRepeat;
    this.newPasswordField = newPasswordField;
    this.repeatPasswordField = repeatPasswordField;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable PasswordViewModel viewModel);

  @Nullable
  public PasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the usual entry point; it uses the default component so callers need not pass one,
    // unlike the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root; when it is false, a
    // non-null root still gives the new view its layout params.
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the view gets no layout params from a container until someone adds it
    // to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, null, false, component);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for a view that was already inflated
    // from dialog_password.
    return (DialogPasswordBinding)bind(component, view, R.layout.dialog_password);
  }
}
