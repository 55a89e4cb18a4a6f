/*
 * Binds the "more" screen layout to a MoreViewModel. The constructor maps the inflated hierarchy
 * into 43 binding slots, creates thirteen click callbacks and requests a full first pass. Each of
 * the five LiveData sources (user, balance, bonuses, version, language) owns one bit in
 * mDirtyFlags, bit 5 stands for the viewModel itself and bit 6 for a full rebind. onFieldChange,
 * setViewModel and invalidateAll set bits and schedule executeBindings, which takes and clears the
 * bits, re-reads only the sources whose masks match and writes the matching views. Clicks come
 * back through _internalCallbackOnClick, which forwards each source id to a viewModel method when
 * a viewModel is set.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.Garnetix;
import ru.garnetix.util.FormatUtils;

/**
 * Implementing the generated callback Listener lets all thirteen click listeners route back into
 * one method, _internalCallbackOnClick, each carrying its own source id.
 */
public class FragmentMoreBindingImpl extends FragmentMoreBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included sub-bindings, so mapBindings receives none.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to fixed slots 26 to 42 of the bindings
     * array. mapBindings fills the lower slots, 0 to 25, from the layout's binding tags, so the
     * two ranges must not overlap.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.garnetix.R.id.ivEmptyIcon, 26);
        sViewsWithIds.put(ru.garnetix.R.id.tvAuth, 27);
        sViewsWithIds.put(ru.garnetix.R.id.short_name, 28);
        sViewsWithIds.put(net.garnetix.romanovna.R.id.ivAddIcon, 29);
        sViewsWithIds.put(ru.garnetix.R.id.ivBonusesArrow, 30);
        sViewsWithIds.put(ru.garnetix.R.id.ivBalanceArrow, 31);
        sViewsWithIds.put(net.garnetix.romanovna.R.id.badge, 32);
        sViewsWithIds.put(ru.garnetix.R.id.ivChatsArrow, 33);
        sViewsWithIds.put(ru.garnetix.R.id.ivLanguageArrow, 34);
        sViewsWithIds.put(ru.garnetix.R.id.theme_switch, 35);
        sViewsWithIds.put(ru.garnetix.R.id.group_separator_1, 36);
        sViewsWithIds.put(ru.garnetix.R.id.light_theme_button, 37);
        sViewsWithIds.put(ru.garnetix.R.id.group_separator_2, 38);
        sViewsWithIds.put(ru.garnetix.R.id.dark_theme_button, 39);
        sViewsWithIds.put(ru.garnetix.R.id.tvBusinessPromo, 40);
        sViewsWithIds.put(ru.garnetix.R.id.ivMockup, 41);
        sViewsWithIds.put(ru.garnetix.R.id.ivBusinessArrow, 42);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    /**
     * These views have no id but still have bindings. The three cards switch visibility with login
     * state, and mboundView18 switches with Garnetix.isBrand().
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView11;
    @NonNull
    private final android.view.View mboundView18;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    // OnClickListener
    @Nullable private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback is built once in the constructor with a fixed source id, where mCallbackN uses
     * id N minus 19 (for example mCallback27 gets 8). It reads mViewModel only when clicked.
     */
    @Nullable private final android.view.View.OnClickListener mCallback23;
    @Nullable private final android.view.View.OnClickListener mCallback30;
    @Nullable private final android.view.View.OnClickListener mCallback28;
    @Nullable private final android.view.View.OnClickListener mCallback24;
    @Nullable private final android.view.View.OnClickListener mCallback32;
    @Nullable private final android.view.View.OnClickListener mCallback31;
    @Nullable private final android.view.View.OnClickListener mCallback25;
    @Nullable private final android.view.View.OnClickListener mCallback21;
    @Nullable private final android.view.View.OnClickListener mCallback29;
    @Nullable private final android.view.View.OnClickListener mCallback20;
    @Nullable private final android.view.View.OnClickListener mCallback26;
    @Nullable private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the root once and returns 43 slots indexed 0 to 42, so the count must
     * cover the largest index used, 42.
     */
    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its expected view type and passes the views to the superclass in its
     * field order; a slot holding a different type throws ClassCastException here. The 5 is the
     * number of local observable ids, 0 to 4, that updateLiveDataRegistration and onFieldChange
     * use.
     */
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[38]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the binding tags that mapBindings read to find these views.
        this.btnAccounts.setTag(null);
        this.btnAuth.setTag(null);
        this.btnBalance.setTag(null);
        this.btnBonuses.setTag(null);
        this.btnCertificates.setTag(null);
        this.btnChats.setTag(null);
        this.btnDiscounts.setTag(null);
        this.btnHelp.setTag(null);
        this.btnLanguage.setTag(null);
        this.btnLogout.setTag(null);
        this.btnPromo.setTag(null);
        this.btnShare.setTag(null);
        this.clientIcon.setTag(null);
        this.clientInfoArea.setTag(null);
        this.email.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (androidx.cardview.widget.CardView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.nsvMore.setTag(null);
        this.phone.setTag(null);
        this.tvBalance.setTag(null);
        this.tvBonuses.setTag(null);
        this.tvCurrentLanguage.setTag(null);
        this.tvName.setTag(null);
        this.tvVersion.setTag(null);
        // Stores this binding as the root's tag, which is how the library finds an existing
        // binding for that root later.
        setRootTag(root);
        // listeners
        mCallback27 = new ru.garnetix.generated.callback.OnClickListener(this, 8);
        // The listeners must exist before invalidateAll, because the first pass (bit 6) attaches
        // them to the buttons.
        mCallback23 = new ru.garnetix.generated.callback.OnClickListener(this, 4);
        mCallback30 = new ru.garnetix.generated.callback.OnClickListener(this, 11);
        mCallback28 = new ru.garnetix.generated.callback.OnClickListener(this, 9);
        mCallback24 = new ru.garnetix.generated.callback.OnClickListener(this, 5);
        mCallback32 = new ru.garnetix.generated.callback.OnClickListener(this, 13);
        mCallback31 = new ru.garnetix.generated.callback.OnClickListener(this, 12);
        mCallback25 = new ru.garnetix.generated.callback.OnClickListener(this, 6);
        mCallback21 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        mCallback29 = new ru.garnetix.generated.callback.OnClickListener(this, 10);
        mCallback20 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        mCallback26 = new ru.garnetix.generated.callback.OnClickListener(this, 7);
        mCallback22 = new ru.garnetix.generated.callback.OnClickListener(this, 3);
        // Sets only bit 6 and schedules the first pass. This overwrites the all-ones start value
        // of mDirtyFlags, so the first pass is exactly a full rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 6 re-reads every LiveData, reattaches all click listeners and re-checks
                // Garnetix.isBrand().
                mDirtyFlags = 0x40L;
        }
        // Runs after the lock is released, so no lock is held while the rebind is queued.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do. The bits are read under the same
        // lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id is left unset and reported as false, so the caller
        // can tell it was not handled.
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.MoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.MoreViewModel ViewModel) {
        // Bit 5 (0x20) is in every provider mask (0x61, 0x62, 0x64, 0x68, 0x70), so the next pass
        // re-reads and re-registers all five LiveData from the new viewModel, or unregisters them
        // when it is null. Click listeners are not reattached, since they read mViewModel at click
        // time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells property listeners on this binding that variable 1 changed, before the rebind is
        // queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 user,
        // 1 balance, 2 bonuses, 3 version, 4 language. Returning true makes the library request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderUser((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderBalance((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProviderBonuses((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelProviderVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelProviderLanguage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown ids return false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelProviderUser(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> ViewModelProviderUser, int fieldId) {
        // Only fieldId 0 marks the bit; any other field id returns false. Bit 0 on its own later
        // matches only mask 0x61, so only the user-dependent views are rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderBalance(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderBalance, int fieldId) {
        // Bit 1 (0x2) matches only mask 0x62, so a balance update rewrites tvBalance alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderBonuses(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderBonuses, int fieldId) {
        // Bit 2 (0x4) matches only mask 0x64, so only tvBonuses is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderVersion, int fieldId) {
        // Bit 3 (0x8) matches only mask 0x68, so only tvVersion is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderLanguage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderLanguage, int fieldId) {
        // Bit 4 (0x10) matches only mask 0x70, so only tvCurrentLanguage is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive while this method
        // runs set fresh bits in mDirtyFlags. They are handled in the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one viewModel even if setViewModel runs
        // meanwhile.
        ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
        // All locals start empty. Each view write below is gated by the same mask as the reads
        // that fill its value, so a default is written only when its source really is null.
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> ViewModelProviderUser = null;
        ru.garnetix.migration.entity.User ViewModelProviderUserValue = null;
        ru.garnetix.migration.entity.User.Email viewModelProviderUserValueGetEmail = null;
        java.lang.String viewModelProviderUserValueGetName = null;
        java.lang.String viewModelProviderUserValueGetEmailGetValue = null;
        java.lang.String viewModelProviderUserValueGetNumber = null;
        boolean viewModelProviderUserValueJavaLangObjectNullInverse = false;
        int viewModelProviderUserValueJavaLangObjectNullViewGONEViewVISIBLE = 0;
        int viewModelProviderUserValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String uiPhone = null;
        java.lang.String viewModelProviderUserValueJavaLangObjectNullInverseUiPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderBalance = null;
        java.lang.String ViewModelProviderBalanceValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderBonuses = null;
        java.lang.String ViewModelProviderBonusesValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderVersion = null;
        java.lang.String ViewModelProviderVersionValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderLanguage = null;
        java.lang.String ViewModelProviderLanguageValue = null;

        // The brand result is recorded as bit 8 or bit 7 in this local copy only; these bits never
        // reach mDirtyFlags.
        if ((dirtyFlags & 0x40L) != 0) {
                // read Garnetix.isBrand()
                if (Garnetix.isBrand()) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        // 0x7f covers bits 0 to 6, the bits that the setters and invalidateAll put into
        // mDirtyFlags. If none is set, no LiveData is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is viewModel (0x20) plus full rebind (0x40) plus user (0x1). For example, a
            // balance update gives 0x2, and 0x2 & 0x61 is 0, so this block is skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerUser
                    ViewModelProviderUser = viewModel.getProviderUser();
                }
                // Registers even when the value is null, so a LiveData observed earlier is dropped
                // once the viewModel or its provider is gone.
                updateLiveDataRegistration(0, ViewModelProviderUser);


                if (ViewModelProviderUser != null) {
                    // read ViewModelProviderUser.getValue()
                    ViewModelProviderUserValue = ViewModelProviderUser.getValue();
                }


                if (ViewModelProviderUserValue != null) {
                    // read ViewModelProviderUser.getValue().getName()
                    viewModelProviderUserValueGetName = ViewModelProviderUserValue.getName();
                    // read ViewModelProviderUser.getValue().getEmail()
                    viewModelProviderUserValueGetEmail = ViewModelProviderUserValue.getEmail();
                }
                // read ViewModelProviderUser.getValue() == null
                viewModelProviderUserValueJavaLangObjectNullInverse = (ViewModelProviderUserValue) == (null);
                // Bits 10, 12 and 14 or bits 9, 11 and 13 record the outcome locally. Bit 9
                // (0x200) later decides whether the phone is formatted.
                if (viewModelProviderUserValueJavaLangObjectNullInverse) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }

                // The email text stays null when the user or its email object is null.
                if (viewModelProviderUserValueGetEmail != null) {
                    // read ViewModelProviderUser.getValue().getEmail().getValue()
                    viewModelProviderUserValueGetEmailGetValue = viewModelProviderUserValueGetEmail.getValue();
                }
                // read ViewModelProviderUser.getValue() == null ? View.GONE : View.VISIBLE
                viewModelProviderUserValueJavaLangObjectNullViewGONEViewVISIBLE = ((viewModelProviderUserValueJavaLangObjectNullInverse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ViewModelProviderUser.getValue() == null ? View.VISIBLE : View.GONE
                viewModelProviderUserValueJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelProviderUserValueJavaLangObjectNullInverse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x62 is 0x40 plus 0x20 plus balance (0x2).
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerBalance
                    ViewModelProviderBalance = viewModel.getProviderBalance();
                }
                updateLiveDataRegistration(1, ViewModelProviderBalance);


                if (ViewModelProviderBalance != null) {
                    // read ViewModelProviderBalance.getValue()
                    ViewModelProviderBalanceValue = ViewModelProviderBalance.getValue();
                }
            }
            // 0x64 is 0x40 plus 0x20 plus bonuses (0x4).
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerBonuses
                    ViewModelProviderBonuses = viewModel.getProviderBonuses();
                }
                updateLiveDataRegistration(2, ViewModelProviderBonuses);


                if (ViewModelProviderBonuses != null) {
                    // read ViewModelProviderBonuses.getValue()
                    ViewModelProviderBonusesValue = ViewModelProviderBonuses.getValue();
                }
            }
            // 0x68 is 0x40 plus 0x20 plus version (0x8).
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerVersion
                    ViewModelProviderVersion = viewModel.getProviderVersion();
                }
                updateLiveDataRegistration(3, ViewModelProviderVersion);


                if (ViewModelProviderVersion != null) {
                    // read ViewModelProviderVersion.getValue()
                    ViewModelProviderVersionValue = ViewModelProviderVersion.getValue();
                }
            }
            // 0x70 is 0x40 plus 0x20 plus language (0x10).
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerLanguage
                    ViewModelProviderLanguage = viewModel.getProviderLanguage();
                }
                updateLiveDataRegistration(4, ViewModelProviderLanguage);


                if (ViewModelProviderLanguage != null) {
                    // read ViewModelProviderLanguage.getValue()
                    ViewModelProviderLanguageValue = ViewModelProviderLanguage.getValue();
                }
            }
        }
        // Bit 9 is set in this pass only when a user value exists, so getUIPhone is not called on
        // the no-user path. There uiPhone stays null and is replaced by an empty string below.
        if ((dirtyFlags & 0x200L) != 0) {

                if (ViewModelProviderUserValue != null) {
                    // read ViewModelProviderUser.getValue().getNumber()
                    viewModelProviderUserValueGetNumber = ViewModelProviderUserValue.getNumber();
                }

                // read FormatUtils.getUIPhone(ViewModelProviderUser.getValue().getNumber())
                uiPhone = FormatUtils.getUIPhone(viewModelProviderUserValueGetNumber);
        }
        // For example, with no user the phone view gets an empty string; with a user it gets the
        // getUIPhone result.
        if ((dirtyFlags & 0x61L) != 0) {

                // read ViewModelProviderUser.getValue() == null ? "" : FormatUtils.getUIPhone(ViewModelProviderUser.getValue().getNumber())
                viewModelProviderUserValueJavaLangObjectNullInverseUiPhone = ((viewModelProviderUserValueJavaLangObjectNullInverse) ? ("") : (uiPhone));
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full rebind. The listeners are fixed objects that read mViewModel at
            // click time, so attaching them once is enough.
            this.btnAccounts.setOnClickListener(mCallback22);
            this.btnAuth.setOnClickListener(mCallback20);
            this.btnBalance.setOnClickListener(mCallback25);
            this.btnBonuses.setOnClickListener(mCallback24);
            this.btnCertificates.setOnClickListener(mCallback28);
            // Garnetix.isBrand() is read only on a full rebind. If it changes afterwards, these two
            // views stay as they were until invalidateAll runs.
            this.btnCertificates.setVisibility(Garnetix.isBrand() ? android.view.View.GONE : android.view.View.VISIBLE);
            this.btnChats.setOnClickListener(mCallback26);
            this.btnDiscounts.setOnClickListener(mCallback27);
            this.btnHelp.setOnClickListener(mCallback31);
            this.btnLanguage.setOnClickListener(mCallback30);
            this.btnLogout.setOnClickListener(mCallback23);
            this.btnPromo.setOnClickListener(mCallback32);
            this.btnShare.setOnClickListener(mCallback29);
            this.clientInfoArea.setOnClickListener(mCallback21);
            this.mboundView18.setVisibility(Garnetix.isBrand() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // Uses the same 0x61 gate as the read block, so these views are written exactly when the
        // user values were re-read.
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives the user value itself, which is null when there is no user.
            ru.garnetix.migration.module.navigation.more.profile.ProfileFragment.bind(this.clientIcon, ViewModelProviderUserValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelProviderUserValueGetEmailGetValue);
            // With no user, mboundView1 is VISIBLE while mboundView11 and mboundView3 are GONE;
            // with a user it is the reverse.
            this.mboundView1.setVisibility(viewModelProviderUserValueJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(viewModelProviderUserValueJavaLangObjectNullViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelProviderUserValueJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelProviderUserValueJavaLangObjectNullInverseUiPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelProviderUserValueGetName);
        }
        // For example, after a balance update (0x2) this is the only text write that runs.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalance, ViewModelProviderBalanceValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBonuses, ViewModelProviderBonusesValue);
        }
        // Each remaining text view follows only its own source bit or a viewModel or full-rebind
        // bit.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentLanguage, ViewModelProviderLanguageValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, ViewModelProviderVersionValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id fixed in the constructor for each callback. Each case re-reads
        // mViewModel at click time and does nothing when it is null, as with a click before
        // setViewModel.
        switch(sourceId) {
            // Id 1 comes from mCallback20 on btnAuth.
            case 1: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnAuthClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnAuthClickedJavaLangObjectNull) {



                    viewModel.onAuthClicked();
                }
                break;
            }
            // Id 2 comes from mCallback21 on clientInfoArea.
            case 2: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnProfileClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnProfileClickedJavaLangObjectNull) {



                    viewModel.onProfileClicked();
                }
                break;
            }
            // Id 3 comes from mCallback22 on btnAccounts.
            case 3: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnSocialClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnSocialClickedJavaLangObjectNull) {



                    viewModel.onSocialClicked();
                }
                break;
            }
            // Id 4 comes from mCallback23 on btnLogout.
            case 4: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelLogoutJavaLangObjectNull = (viewModel) != (null);
                if (viewModelLogoutJavaLangObjectNull) {



                    viewModel.logout();
                }
                break;
            }
            // Id 5 comes from mCallback24 on btnBonuses.
            case 5: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnBonusesClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnBonusesClickedJavaLangObjectNull) {



                    viewModel.onBonusesClicked();
                }
                break;
            }
            // Id 6 comes from mCallback25 on btnBalance.
            case 6: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnBalanceClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnBalanceClickedJavaLangObjectNull) {



                    viewModel.onBalanceClicked();
                }
                break;
            }
            // Id 7 comes from mCallback26 on btnChats.
            case 7: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnChatsClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnChatsClickedJavaLangObjectNull) {



                    viewModel.onChatsClicked();
                }
                break;
            }
            // Id 8 comes from mCallback27 on btnDiscounts.
            case 8: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnDiscountsClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnDiscountsClickedJavaLangObjectNull) {



                    viewModel.onDiscountsClicked();
                }
                break;
            }
            // Id 9 comes from mCallback28 on btnCertificates.
            case 9: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnCertificatesClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnCertificatesClickedJavaLangObjectNull) {



                    viewModel.onCertificatesClicked();
                }
                break;
            }
            // Id 10 comes from mCallback29 on btnShare.
            case 10: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelShareJavaLangObjectNull = (viewModel) != (null);
                if (viewModelShareJavaLangObjectNull) {



                    viewModel.share();
                }
                break;
            }
            // Id 11 comes from mCallback30 on btnLanguage.
            case 11: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelChangeLanguageJavaLangObjectNull = (viewModel) != (null);
                if (viewModelChangeLanguageJavaLangObjectNull) {



                    viewModel.changeLanguage();
                }
                break;
            }
            // Id 12 comes from mCallback31 on btnHelp.
            case 12: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelHelpJavaLangObjectNull = (viewModel) != (null);
                if (viewModelHelpJavaLangObjectNull) {



                    viewModel.help();
                }
                break;
            }
            // Id 13 comes from mCallback32 on btnPromo.
            case 13: {
                ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelOnPromoClickedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnPromoClickedJavaLangObjectNull) {



                    viewModel.onPromoClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerUser
        flag 1 (0x2L): viewModel.providerBalance
        flag 2 (0x4L): viewModel.providerBonuses
        flag 3 (0x8L): viewModel.providerVersion
        flag 4 (0x10L): viewModel.providerLanguage
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): !Garnetix.isBrand()
        flag 8 (0x100L): Garnetix.isBrand()
        flag 9 (0x200L): ViewModelProviderUser.getValue() != null
        flag 10 (0x400L): ViewModelProviderUser.getValue() == null
        flag 11 (0x800L): ViewModelProviderUser.getValue() != null
        flag 12 (0x1000L): ViewModelProviderUser.getValue() == null
        flag 13 (0x2000L): ViewModelProviderUser.getValue() != null
        flag 14 (0x4000L): ViewModelProviderUser.getValue() == null
    flag mapping end*/
}
