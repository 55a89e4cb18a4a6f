/*
 * Keeps the profile views in step with a ProfileViewModel through a dirty-flag scheme.
 * setViewModel and LiveData change notices set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and rewrites only the views
 * whose inputs changed. The user and start-of-week LiveData sources are observed through local
 * field slots 0 and 1, which are re-registered on every pass that reads them. Clicks on six views
 * go through OnClickListener objects that carry a source id back into _internalCallbackOnClick,
 * which forwards to the view model read at click time.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by tag are placed at indices 12 to 14 of the bindings
        // array, after the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.short_name, 12);
        sViewsWithIds.put(net.garnetix.romanovna.R.id.ivAddIcon, 13);
        sViewsWithIds.put(R.id.ivBonusesArrow, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots cover indices 0 to 14: tagged views fill 0 to 11 and the id-mapped views
        // fill 12 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local field slots are slot 0 for providerUser and slot 1 for providerStartOfWeek,
        // matching the updateLiveDataRegistration calls and the cases in onFieldChange. Index 0 of
        // bindings is the root LinearLayout, kept in rootLayout below.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // The tags that mapBindings used to locate these views are cleared once the views are held
        // in fields.
        this.btnBonuses.setTag(null);
        this.btnDiscounts.setTag(null);
        this.btnProfileRemove.setTag(null);
        this.btnSend.setTag(null);
        this.clientIcon.setTag(null);
        this.clientInfoArea.setTag(null);
        this.cvIcon.setTag(null);
        this.email.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phone.setTag(null);
        this.tvBonuses.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root view, so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback7 = new ru.garnetix.generated.callback.OnClickListener(this, 5);
        // The second argument is the source id passed back to _internalCallbackOnClick, and the
        // field numbers do not match it. For example, mCallback5 carries 3 and, once set on
        // btnSend, calls changePassword.
        mCallback5 = new ru.garnetix.generated.callback.OnClickListener(this, 3);
        mCallback3 = new ru.garnetix.generated.callback.OnClickListener(this, 6);
        mCallback6 = new ru.garnetix.generated.callback.OnClickListener(this, 4);
        mCallback4 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        mCallback2 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        // Sets the initial dirty state, so the first executeBindings pass fills every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 lies inside both masks 0xd and 0xe, so it alone
                // forces every section of executeBindings to run, including the listener setup
                // that only it triggers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist, so only this binding's own flags are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view model's, telling the caller that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model recomputes the user fields and
            // the start-of-week text, but not the click listeners.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that property 1 changed, then schedules the rebind
        // instead of running it now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderUser((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderStartOfWeek((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderUser(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> ViewModelProviderUser, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 0x1 makes only the 0xd user
        // section rerun, and returning true tells the base class to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderStartOfWeek(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderStartOfWeek, int fieldId) {
        // Same pattern for the start-of-week LiveData, using bit 0x2, which only the 0xe mask
        // covers.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProviderStartOfWeekGetValue = null;
        java.lang.String stringToUIPhoneUserNumber = null;
        ru.garnetix.migration.entity.User.Email userGetEmail = null;
        java.lang.String userGetName = null;
        java.lang.String userGetEmailValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderStartOfWeek = null;
        ru.garnetix.migration.entity.User viewModelProviderUserGetValue = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> viewModelProviderUser = null;
        java.lang.String phoneEmpty = null;
        // Read once into a local, so the whole pass uses the same view model even if setViewModel
        // runs meanwhile.
        ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;

        // 0xf is 0x1|0x2|0x4|0x8; the masks 0xd and 0xe pick out the user inputs and the
        // start-of-week inputs.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerUser
                        viewModelProviderUser = viewModel.getProviderUser();
                    }
                    // Called even when the value is null, so slot 0 follows the current LiveData,
                    // and with null it removes the slot's registration, for example after the view
                    // model is set to null.
                    updateLiveDataRegistration(0, viewModelProviderUser);


                    if (viewModelProviderUser != null) {
                        // read viewModel.providerUser.value
                        viewModelProviderUserGetValue = viewModelProviderUser.getValue();
                    }


                    // A null at any step of the chain leaves the name, the email and their values
                    // null rather than throwing.
                    if (viewModelProviderUserGetValue != null) {
                        // read viewModel.providerUser.value.name
                        userGetName = viewModelProviderUserGetValue.getName();
                        // read viewModel.providerUser.value.email
                        userGetEmail = viewModelProviderUserGetValue.getEmail();
                    }


                // read viewModel.providerUser.value == null
                if((dirtyFlags & 0xdL) != 0) {
                    // Records a null user in bit 0x20 or a non-null user in bit 0x10, in the local
                    // copy only. The phone formatting below runs only under 0x10.
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProviderUserGetValue == null)) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    if (userGetEmail != null) {
                        // read viewModel.providerUser.value.email.value
                        userGetEmailValue = userGetEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerStartOfWeek
                        viewModelProviderStartOfWeek = viewModel.getProviderStartOfWeek();
                    }
                    // Slot 1 is re-registered each time this section runs, so it tracks the
                    // current view model's LiveData.
                    updateLiveDataRegistration(1, viewModelProviderStartOfWeek);


                    if (viewModelProviderStartOfWeek != null) {
                        // read viewModel.providerStartOfWeek.value
                        viewModelProviderStartOfWeekGetValue = viewModelProviderStartOfWeek.getValue();
                    }
            }
        }

        // Runs only when a non-null user was read in this pass, so getUIPhone is never called for
        // a missing user, although getNumber may still yield null.
        if ((dirtyFlags & 0x10L) != 0) {



                if (viewModelProviderUserGetValue != null) {
                    // read viewModel.providerUser.value.number
                    stringToUIPhoneUserNumber = viewModelProviderUserGetValue.getNumber();
                }


                // read ru.garnetix.util.FormatUtils.getUIPhone(viewModel.providerUser.value.number)
                stringToUIPhoneUserNumber = ru.garnetix.util.FormatUtils.getUIPhone(stringToUIPhoneUserNumber);
        }
        // For example, with no user value bit 0x20 is set, the formatting block is skipped and the
        // phone view shows an empty string instead of null.
        if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.providerUser.value == null ? "" : ru.garnetix.util.FormatUtils.getUIPhone(viewModel.providerUser.value.number)
                phoneEmpty = ((viewModelProviderUserGetValue == null) ? ("") : (stringToUIPhoneUserNumber));
        }
        // Only the full-invalidation bit 0x8 attaches listeners. They need no update when the view
        // model changes, because each click reads mViewModel at that moment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnBonuses.setOnClickListener(mCallback7);
            this.btnDiscounts.setOnClickListener(mCallback3);
            this.btnProfileRemove.setOnClickListener(mCallback6);
            this.btnSend.setOnClickListener(mCallback5);
            this.clientInfoArea.setOnClickListener(mCallback2);
            this.cvIcon.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // ProfileFragment.bind receives the user value as read in this pass, which may be
            // null.
            ru.garnetix.migration.module.navigation.more.profile.ProfileFragment.bind(this.clientIcon, viewModelProviderUserGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, userGetEmailValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, phoneEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userGetName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // tvBonuses shows the providerStartOfWeek value, which is null when the view model or
            // its LiveData is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBonuses, viewModelProviderStartOfWeekGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId comes from the OnClickListener built in the constructor. With a null view model
        // every case does nothing, so clicks before setViewModel are dropped.
        switch(sourceId) {
            // Source id 5 is carried by btnBonuses. Likewise, cvIcon carries 2 and reaches
            // onLogoClicked, and clientInfoArea carries 1 and reaches onProfileClicked.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStartOfWeekClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changePassword();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPolicyClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDeleteAccountClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLogoClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onProfileClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
