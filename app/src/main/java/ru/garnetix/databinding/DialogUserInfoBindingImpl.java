/*
 * Binds a user-info dialog layout to a UserViewModel and keeps two edit texts in sync, both ways,
 * with two LiveData string properties of that model. Setting the view model, or a change in either
 * LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes those
 * bits, clears them under the lock, and re-reads only the properties they touch. It then
 * re-registers the LiveData observers and pushes the values into the fields. Text the user types
 * goes the other way through two InverseBindingListener fields, which write it back into the same
 * LiveData objects; the flag bits are listed in the mapping at the end of the class.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garnetix.romanovna.R;

public class DialogUserInfoBindingImpl extends DialogUserInfoBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has only an id to its slot in the bindings array read by the private
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 8 are listed here; slots 0 to 2 (the scroll-view root and the two edit texts)
        // are not in this map.
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(ru.garnetix.R.id.clNew, 4);
        sViewsWithIds.put(R.id.name_field, 5);
        sViewsWithIds.put(ru.garnetix.R.id.clEmail, 6);
        sViewsWithIds.put(R.id.email_field, 7);
        sViewsWithIds.put(R.id.btnChangeProfile, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DialogUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, covering slots 0 to 8 as the private constructor
        // reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the LiveData registration slots 0
        // and 1 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tags on the bound views; setRootTag then links this binding to the
        // root view.
        this.etEmail.setTag(null);
        this.etUserName.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x8 so that the first executeBindings fills both texts and attaches both text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any pending bits instead of adding to them. That is
                // enough because every mask tested in executeBindings (0xf, 0xd, 0xe, 0x8)
                // includes that bit, so every step runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a LiveData change that has not
            // been rebound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was not taken.
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches both 0xd and 0xe in executeBindings, so name and email are both
            // re-read from the new model. It does not match 0x8, so the text watchers are not
            // attached again.
            mDirtyFlags |= 0x4L;
        }
        // Tells property observers of this binding that variable 1 changed, then schedules the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the name LiveData
        // and 1 for the email LiveData. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderName, int fieldId) {
        // Only field id 0 marks bit 0x1. Returning true makes the caller schedule a rebind; false
        // ignores the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderEmail, int fieldId) {
        // Bit 0x2 is in 0xe but not in 0xd, so an email change refreshes only the email field.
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
        // Copying and zeroing the flags under the lock means a change that arrives during the rest
        // of this method sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProviderNameGet = null;
        java.lang.String viewModelProviderEmailGet = null;
        ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderEmail = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is name (0x1), view model (0x4) and full invalidate (0x8). For example, a name
            // change leaves flags at 0x1: 0x1 & 0xd is nonzero so this block runs, while 0x1 & 0xe
            // is 0 so the email block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.providerName
                            viewModelProviderName = viewModel.getProviderName();
                        }
                        // Registering slot 0 even with a null value replaces the old observer, so
                        // a swapped or cleared view model stops reporting through its old
                        // LiveData.
                        updateLiveDataRegistration(0, viewModelProviderName);


                        // When the view model or its LiveData is null, the value stays null and
                        // the field is set to null below.
                        if (viewModelProviderName != null) {
                            // read viewModel.providerName.getValue()
                            viewModelProviderNameGet = viewModelProviderName.getValue();
                        }
            }
            // 0xe is email (0x2), view model (0x4) and full invalidate (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.providerEmail
                            viewModelProviderEmail = viewModel.getProviderEmail();
                        }
                        updateLiveDataRegistration(1, viewModelProviderEmail);


                        if (viewModelProviderEmail != null) {
                            // read viewModel.providerEmail.getValue()
                            viewModelProviderEmailGet = viewModelProviderEmail.getValue();
                        }
            }
        }
        // Uses the same mask as the read block, so the text is set only when the value was just
        // read.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelProviderEmailGet);
        }
        // Text watchers are attached only on a full invalidate (bit 0x8), as on the first bind,
        // and not on every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, viewModelProviderNameGet);
        }
    }
    /**
     * Runs when etEmail reports an edit: it reads the text and writes it into the view model's
     * email LiveData. Nothing happens if either the view model or that LiveData is null. The
     * setValue comes back through onFieldChange as bit 0x2 and causes a rebind.
     */
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.providerEmail != null
            boolean viewModelProviderEmailJavaLangObjectNull = false;
            // viewModel
            ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel viewModel = mViewModel;
            // viewModel.providerEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderEmail = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelProviderEmail = viewModel.getProviderEmail();

                viewModelProviderEmailJavaLangObjectNull = (viewModelProviderEmail) != (null);
                if (viewModelProviderEmailJavaLangObjectNull) {




                    viewModelProviderEmail.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Does the same for etUserName and the name LiveData; its setValue returns as bit 0x1.
     */
    private androidx.databinding.InverseBindingListener etUserNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // viewModel.providerName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.providerName != null
            boolean viewModelProviderNameJavaLangObjectNull = false;
            // viewModel
            ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelProviderName = viewModel.getProviderName();

                viewModelProviderNameJavaLangObjectNull = (viewModelProviderName) != (null);
                if (viewModelProviderNameJavaLangObjectNull) {




                    viewModelProviderName.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerName
        flag 1 (0x2L): viewModel.providerEmail
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
