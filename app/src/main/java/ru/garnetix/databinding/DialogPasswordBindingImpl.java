/*
 * Connects a password-change dialog to a PasswordViewModel in both directions: executeBindings
 * copies the providerNew and providerRepeat LiveData strings into the etNew and etRepeat fields,
 * and two InverseBindingListener fields push user edits back into the same LiveData. Each change
 * source sets one bit in mDirtyFlags under the object lock and then requests a rebind; the sources
 * are a full invalidation, a new view model and a LiveData emission. executeBindings then takes
 * and clears those bits and refreshes only the fields they touch. LiveData slot 0 tracks
 * providerNew and slot 1 tracks providerRepeat, matching the cases in onFieldChange.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import net.garnetix.romanovna.R;

public class DialogPasswordBindingImpl extends DialogPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views with no bound expressions to their slots in the bindings array.
        // Slots 0 to 2 (the root scroll view, etNew and etRepeat) are found through layout tags
        // instead, so these indexes start at 3 and mapBindings is sized 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(ru.garnetix.R.id.clNew, 4);
        sViewsWithIds.put(R.id.new_password_field, 5);
        sViewsWithIds.put(ru.garnetix.R.id.clRepeat, 6);
        sViewsWithIds.put(R.id.repeat_password_field, 7);
        sViewsWithIds.put(R.id.btnSend, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    // Inverse Binding Event Handlers
    private InverseBindingListener etNewTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in etNew, once executeBindings has attached the watcher
        // under flag 0x8, and writes the current text into viewModel.providerNew. When the view
        // model or its LiveData is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.providerNew.getValue()
            String viewModelProviderNewGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNew);
            // viewModel
            final ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel viewModel = mViewModel;
            // viewModel.providerNew
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderNew = null;
            // viewModel.providerNew.setValue(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNew)))
            boolean viewModelProviderNewJavaLangObjectNull = false;

            if (viewModel != null) {

                viewModelProviderNew = viewModel.getProviderNew();

                viewModelProviderNewJavaLangObjectNull = (viewModelProviderNew) != (null);
                if (viewModelProviderNewJavaLangObjectNull) {

                    // setValue makes the LiveData observer set bit 0x1 and rebind etNew with the
                    // same text; TextViewBindingAdapter.setText skips text that has not changed,
                    // so the round trip ends there.
                    viewModelProviderNew.setValue(((java.lang.String) (viewModelProviderNewGetValue)));
                }
            }
        }
    };
    private InverseBindingListener etRepeatTextAttrChanged = new InverseBindingListener() {
        // Same flow as the etNew listener, copying etRepeat's text into viewModel.providerRepeat.
        @Override
        public void onChange() {
            // Inverse of viewModel.providerRepeat.getValue()
            String viewModelProviderRepeatGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRepeat);
            // viewModel
            final ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel viewModel = mViewModel;
            // viewModel.providerRepeat
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderRepeat = null;
            // viewModel.providerRepeat.setValue(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRepeat)))
            boolean viewModelProviderRepeatJavaLangObjectNull = false;

            if (viewModel != null) {

                viewModelProviderRepeat = viewModel.getProviderRepeat();

                viewModelProviderRepeatJavaLangObjectNull = (viewModelProviderRepeat) != (null);
                if (viewModelProviderRepeatJavaLangObjectNull) {

                    viewModelProviderRepeat.setValue(((java.lang.String) (viewModelProviderRepeatGetValue)));
                }
            }
        }
    };
    // Guarded By: this
    private long mDirtyFlags = -1L;

    public DialogPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields, the two LiveData slots registered in
        // executeBindings; the remaining arguments take views out of the bindings array by slot
        // index.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that marked these views for mapBindings, now that they have been found.
        this.etNew.setTag(null);
        this.etRepeat.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until this call mDirtyFlags is -1, with every bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 lies inside both text masks
                // 0xd and 0xe and also drives the watcher setup, so one full pass refreshes
                // everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is the only variable this layout declares; returning false for any other id tells
        // the caller the variable was not applied.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both 0xd and 0xe, so a new view model causes both LiveData
            // fields to be re-read and re-registered and both texts to be rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for providerNew and 1
        // for providerRepeat. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderNew((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderRepeat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderNew(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderNew, int fieldId) {
        // fieldId 0 is the whole-object notice a LiveData observation sends; only that marks the
        // field dirty, and returning true lets the base class request the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderRepeat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderRepeat, int fieldId) {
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
        // Reads and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProviderNewGetValue = null;
        java.lang.String viewModelProviderRepeatGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderNew = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderRepeat = null;
        ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

                // Mask 0xd covers bits 0x1, 0x4 and 0x8. For example, a providerNew emission
                // leaves flags at 0x1: 0x1 & 0xd is nonzero, so etNew is re-read and set. 0x1 &
                // 0xe is zero, so etRepeat is untouched and no watchers are reattached.
                if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerNew
                        viewModelProviderNew = viewModel.getProviderNew();
                    }
                    // Called even when the LiveData is null, so replacing or clearing the view
                    // model drops the observer on the previous LiveData in slot 0.
                    updateLiveDataRegistration(0, viewModelProviderNew);


                    if (viewModelProviderNew != null) {
                        // read viewModel.providerNew.getValue()
                        viewModelProviderNewGetValue = viewModelProviderNew.getValue();
                    }
                }
                // Mask 0xe covers bits 0x2, 0x4 and 0x8; this is the providerRepeat counterpart of
                // the block above, using slot 1.
                if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerRepeat
                        viewModelProviderRepeat = viewModel.getProviderRepeat();
                    }
                    updateLiveDataRegistration(1, viewModelProviderRepeat);


                    if (viewModelProviderRepeat != null) {
                        // read viewModel.providerRepeat.getValue()
                        viewModelProviderRepeatGetValue = viewModelProviderRepeat.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNew, viewModelProviderNewGetValue);
        }
        // Only a full invalidation attaches the text watchers, so they are installed once per
        // invalidateAll, not on every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNew, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRepeat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRepeatTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRepeat, viewModelProviderRepeatGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.providerNew
        flag 1 (0x2L): viewModel.providerRepeat
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
