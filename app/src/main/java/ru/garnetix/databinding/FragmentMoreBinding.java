/*
 * Declares the data-binding class for the fragment_more layout: typed fields expose its buttons,
 * labels, icons, theme switch and scroll container, and a @Bindable field holds the view model.
 * The class is abstract, so instances come only from a subclass; callers get them through the
 * static inflate and bind methods, which delegate to ViewDataBinding together with a binding
 * component. The overloads without a component use DataBindingUtil's default one, while the
 * deprecated overloads let the caller pass it explicitly.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.MoreViewModel;

/**
 * Extends ViewDataBinding rather than implementing plain ViewBinding, so the base class handles
 * observing bindable values and re-evaluating the layout's expressions, while the views are still
 * exposed as final fields.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {

    @NonNull
    public final TextView badge;

    @NonNull
    public final TextView btnAccounts;

    @NonNull
    public final RelativeLayout btnAuth;

    @NonNull
    public final RelativeLayout btnBalance;

    @NonNull
    public final RelativeLayout btnBonuses;

    @NonNull
    public final TextView btnCertificates;

    @NonNull
    public final RelativeLayout btnChats;

    @NonNull
    public final TextView btnDiscounts;

    @NonNull
    public final TextView btnHelp;

    @NonNull
    public final RelativeLayout btnLanguage;

    @NonNull
    public final TextView btnLogout;

    @NonNull
    public final RelativeLayout btnPromo;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final RelativeLayout clientIcon;

    @NonNull
    public final RelativeLayout clientInfoArea;

    @NonNull
    public final TextView darkThemeButton;

    @NonNull
    public final TextView email;

    @NonNull
    public final View groupSeparator1;

    @NonNull
    public final View groupSeparator2;

    @NonNull
    public final ImageView ivAddIcon;

    @NonNull
    public final ImageView ivBalanceArrow;

    @NonNull
    public final ImageView ivBonusesArrow;

    @NonNull
    public final ImageView ivBusinessArrow;

    @NonNull
    public final ImageView ivChatsArrow;

    @NonNull
    public final ImageView ivEmptyIcon;

    @NonNull
    public final ImageView ivLanguageArrow;

    @NonNull
    public final ImageView ivMockup;

    @NonNull
    public final TextView lightThemeButton;

    @NonNull
    public final NestedScrollView nsvMore;

    @NonNull
    public final TextView phone;

    @NonNull
    public final TextView shortName;

    @NonNull
    public final SwitchMaterial themeSwitch;

    @NonNull
    public final TextView tvAuth;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBonuses;

    @NonNull
    public final TextView tvBusinessPromo;

    @NonNull
    public final TextView tvCurrentLanguage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVersion;

    @Bindable
    protected MoreViewModel mViewModel;

    /**
     * Stores every view passed in by the subclass unchanged; _localFieldCount goes to
     * ViewDataBinding, which uses it to size its slots for the observable fields the layout
     * listens to.
     */
    protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView badge, TextView btnAccounts, RelativeLayout btnAuth, RelativeLayout btnBalance, RelativeLayout btnBonuses, TextView btnCertificates, RelativeLayout btnChats, TextView btnDiscounts, TextView btnHelp, RelativeLayout btnLanguage, TextView btnLogout, RelativeLayout btnPromo, TextView btnShare, RelativeLayout clientIcon, RelativeLayout clientInfoArea, TextView darkThemeButton, TextView email, View groupSeparator1, View groupSeparator2, ImageView ivAddIcon, ImageView ivBalanceArrow, ImageView ivBonusesArrow, ImageView ivBusinessArrow, ImageView ivChatsArrow, ImageView ivEmptyIcon, ImageView ivLanguageArrow, ImageView ivMockup, TextView lightThemeButton, NestedScrollView nsvMore, TextView phone, TextView shortName, SwitchMaterial themeSwitch, TextView tvAuth, TextView tvBalance, TextView tvBonuses, TextView tvBusinessPromo, TextView tvCurrentLanguage, TextView tvName, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.btnAccounts = btnAccounts;
        this.btnAuth = btnAuth;
        this.btnBalance = btnBalance;
        this.btnBonuses = btnBonuses;
        this.btnCertificates = btnCertificates;
        this.btnChats = btnChats;
        this.btnDiscounts = btnDiscounts;
        this.btnHelp = btnHelp;
        this.btnLanguage = btnLanguage;
        this.btnLogout = btnLogout;
        this.btnPromo = btnPromo;
        this.btnShare = btnShare;
        this.clientIcon = clientIcon;
        this.clientInfoArea = clientInfoArea;
        this.darkThemeButton = darkThemeButton;
        this.email = email;
        this.groupSeparator1 = groupSeparator1;
        this.groupSeparator2 = groupSeparator2;
        this.ivAddIcon = ivAddIcon;
        this.ivBalanceArrow = ivBalanceArrow;
        this.ivBonusesArrow = ivBonusesArrow;
        this.ivBusinessArrow = ivBusinessArrow;
        this.ivChatsArrow = ivChatsArrow;
        this.ivEmptyIcon = ivEmptyIcon;
        this.ivLanguageArrow = ivLanguageArrow;
        this.ivMockup = ivMockup;
        this.lightThemeButton = lightThemeButton;
        this.nsvMore = nsvMore;
        this.phone = phone;
        this.shortName = shortName;
        this.themeSwitch = themeSwitch;
        this.tvAuth = tvAuth;
        this.tvBalance = tvBalance;
        this.tvBonuses = tvBonuses;
        this.tvBusinessPromo = tvBusinessPromo;
        this.tvCurrentLanguage = tvCurrentLanguage;
        this.tvName = tvName;
        this.tvVersion = tvVersion;
    }

    public abstract void setViewModel(@Nullable MoreViewModel viewModel);

    @Nullable
    public MoreViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless
        // DataBindingUtil.setDefaultComponent has been called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
        // Unlike the view-binding classes, attachToRoot is passed straight through;
        // inflateInternal inflates fragment_more and creates the matching binding for the new view
        // tree.
        return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Always inflates without a parent and detached, so the root gets no layout params from a
        // container.
        return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
    }

    @NonNull
    public static FragmentMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding class mapped to R.layout.fragment_more, builds
        // it around the given view, and the result is cast back to this abstract type.
        return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
    }
}
