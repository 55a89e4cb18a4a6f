/*
 * Drives the welcome screen from its view model. The inflated views are mapped by index, the view
 * model's login-types LiveData is observed, and each rebind sets the visibility of the Google,
 * Facebook, VK and phone buttons, the social title and the divider from that LiveData's current
 * value. Clicks on the Google and Facebook buttons go through numbered callbacks to the view
 * model. Pending changes collect as bits in mDirtyFlags under the object's lock: 0x1 means the
 * LiveData changed, 0x2 the view model was replaced, and 0x4 a full invalidate. executeBindings
 * takes and clears these bits, then recomputes every visibility when any of the three is set.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.generated.callback.OnClickListener;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding implements OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no binding expression, with the bindings-array slot each one
     * fills. Slots 0 to 6 are filled from the layout's binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.social_types_container, 7);
        sViewsWithIds.put(net.garnetix.romanovna.R.id.tv_term_of_use, 8);
        sViewsWithIds.put(net.garnetix.romanovna.R.id.btnPrivacy, 9);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array: slots 0 to 6 come from tagged views and slots 7 to 9
        // from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the LiveData that executeBindings registers at id 0. The
        // argument order maps array slots to constructor parameters, for example slot 4 to
        // btnFacebook, slot 2 to btnGoogle and slot 1 to tvSocialTitle.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that held slot markers for views found by tag. btnPrivacy,
        // socialTypesContainer and tvTermOfUse were found by id, so their tags are left alone.
        this.btnFacebook.setTag(null);
        this.btnGoogle.setTag(null);
        this.btnPhone.setTag(null);
        this.btnVk.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDivider.setTag(null);
        this.tvSocialTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        mCallback16 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because 0x4 on its own triggers both
                // listener attachment and, through the 0x7 mask, every visibility update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 sends the value to setViewModel, and the same id is passed to notifyPropertyChanged
        // there. Any other id returns false so the caller knows the variable was not applied.
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.auth.welcome.WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.garnetix.migration.module.auth.welcome.WelcomeViewModel ViewModel) {
        // The field is written before bit 0x2 is set, so the next executeBindings, which reads
        // mViewModel after taking the flags, sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings. Every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderLoginTypes((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.LoginTypes>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderLoginTypes(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.LoginTypes> ViewModelProviderLoginTypes, int fieldId) {
        // Field id 0 stands for the whole value changing. The handler sets 0x1, and returning true
        // makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under one lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelProviderLoginTypesHasVk = false;
        boolean viewModelProviderLoginTypesIsPhone = false;
        ru.garnetix.migration.entity.LoginTypes androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.LoginTypes> viewModelProviderLoginTypes = null;
        boolean viewModelProviderLoginTypesHasFb = false;
        int viewModelVkBtnVisibilityAndroidVisibilit = 0;
        int viewModelProviderLoginTypesIsPhoneViewGONEViewVISIBLE = 0;
        int viewModelFbBtnVisibilityAndroidVisibility = 0;
        boolean viewModelProviderLoginTypesHasGoogle = false;
        int tvDividerVisibility = 0;
        int viewModelGoogleBtnVisibilityAndroidViewViewGONE = 0;
        java.util.List<java.lang.String> androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetSocialTypes = null;
        // Reads the model once, so the whole pass works against a single instance.
        ru.garnetix.migration.module.auth.welcome.WelcomeViewModel viewModel = mViewModel;
        int tvSocialTitleVisibility = 0;
        boolean viewModelProviderLoginTypesGetSocialTypesIsEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model every flag stays false. All four login buttons and the
                // divider become GONE, and the social title stays VISIBLE because an unknown
                // social list is not treated as empty.
                if (viewModel != null) {
                    // read viewModel.providerLoginTypes
                    viewModelProviderLoginTypes = viewModel.getProviderLoginTypes();
                }
                // Moves observation to the current LiveData, or drops it when that LiveData is
                // null, so a view model that was replaced stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelProviderLoginTypes);


                if (viewModelProviderLoginTypes != null) {
                    // read viewModel.providerLoginTypes.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes = viewModelProviderLoginTypes.getValue();
                }


                if (androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes != null) {
                    // read viewModel.providerLoginTypes.getValue().hasVk()
                    viewModelProviderLoginTypesHasVk = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes.hasVk();
                    // read viewModel.providerLoginTypes.getValue().hasFb()
                    viewModelProviderLoginTypesHasFb = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes.hasFb();
                    // read viewModel.providerLoginTypes.getValue().isPhone()
                    viewModelProviderLoginTypesIsPhone = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes.isPhone();
                    // read viewModel.providerLoginTypes.getValue().hasGoogle()
                    viewModelProviderLoginTypesHasGoogle = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes.hasGoogle();
                    // read viewModel.providerLoginTypes.getValue().getSocialTypes()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetSocialTypes = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypes.getSocialTypes();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProviderLoginTypesHasVk) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProviderLoginTypesHasFb) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProviderLoginTypesIsPhone) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProviderLoginTypesHasGoogle) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.providerLoginTypes.getValue().hasVk() ? View.VISIBLE : View.GONE
                viewModelVkBtnVisibilityAndroidVisibilit = ((viewModelProviderLoginTypesHasVk) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.providerLoginTypes.getValue().hasFb() ? View.VISIBLE : View.GONE
                viewModelFbBtnVisibilityAndroidVisibility = ((viewModelProviderLoginTypesHasFb) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.providerLoginTypes.getValue().isPhone() ? View.VISIBLE : View.GONE
                viewModelProviderLoginTypesIsPhoneViewGONEViewVISIBLE = ((viewModelProviderLoginTypesIsPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.providerLoginTypes.getValue().hasGoogle() ? View.VISIBLE : View.GONE
                viewModelGoogleBtnVisibilityAndroidViewViewGONE = ((viewModelProviderLoginTypesHasGoogle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read (viewModel.providerLoginTypes.getValue().getSocialTypes() != null) ? viewModel.providerLoginTypes.getValue().getSocialTypes().isEmpty() : false
                viewModelProviderLoginTypesGetSocialTypesIsEmpty = (androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetSocialTypes != null) ? androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetSocialTypes.isEmpty() : false;
            // Example: social types ["vk"] gives isEmpty false, so the title is VISIBLE. An empty
            // list hides the title. A null list also gives isEmpty false, so the title is VISIBLE.
            if((dirtyFlags & 0x7L) != 0) {
                if(!viewModelProviderLoginTypesGetSocialTypesIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // the social title is shown unless the social types list is known to be empty
                tvSocialTitleVisibility = ((viewModelProviderLoginTypesGetSocialTypesIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: phone login with social list [] hides the divider. Phone login with a null list
        // shows it, because a null list counts as non-empty.
        if ((dirtyFlags & 0x7L) != 0) {
            // the divider is shown only when phone login is available together with social types
            boolean tvDividerVisible = viewModelProviderLoginTypesIsPhone && !viewModelProviderLoginTypesGetSocialTypesIsEmpty;
            if(tvDividerVisible) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            tvDividerVisibility = ((tvDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are attached only under bit 0x4, which the constructor sets. They keep working
        // after the model changes because they read mViewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnFacebook.setOnClickListener(mCallback16);
            this.btnGoogle.setOnClickListener(mCallback15);
        }
        // The six visibilities are applied together whenever any of 0x1, 0x2 or 0x4 was set.
        // btnPrivacy, tvTermOfUse and socialTypesContainer are never touched here.
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnFacebook.setVisibility(viewModelFbBtnVisibilityAndroidVisibility);
            this.btnGoogle.setVisibility(viewModelGoogleBtnVisibilityAndroidViewViewGONE);
            this.btnPhone.setVisibility(viewModelProviderLoginTypesIsPhoneViewGONEViewVISIBLE);
            this.btnVk.setVisibility(viewModelVkBtnVisibilityAndroidVisibilit);
            this.tvDivider.setVisibility(tvDividerVisibility);
            this.tvSocialTitle.setVisibility(tvSocialTitleVisibility);
        }
    }
    /**
     * Set in the constructor, which creates it with id 2. It is attached to btnFacebook.
     */
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Set in the constructor, which creates it with id 1. It is attached to btnGoogle.
     */
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Reads mViewModel at click time, so a click before any model is set does nothing. A sourceId
     * other than 1 or 2 is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.garnetix.migration.module.auth.welcome.WelcomeViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onGoogleClick()
                if (viewModelJavaLangObjectNull) {
                    viewModel.onGoogleClick();
                }


                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onFacebookClick()
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFacebookClick();
                }


                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
