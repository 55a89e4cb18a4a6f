/*
 * Maps layout resources to their binding classes for the data-binding runtime. getDataBinder turns
 * a layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the tag that layout expects, and builds the matching binding. getLayoutId
 * does the reverse, from tag string to resource id. convertBrIdToString names the ids in BR, and
 * collectDependencies adds the base adapters mapper so its bindings are also resolved. The two
 * nested lookup classes build their tables only when they are first used.
 */
package ru.garnetix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import ru.garnetix.databinding.DialogPasswordBindingImpl;
import ru.garnetix.databinding.DialogUserInfoBindingImpl;
import ru.garnetix.databinding.FragmentCatalogMvvmBindingImpl;
import ru.garnetix.databinding.FragmentFilterMvvmBindingImpl;
import ru.garnetix.databinding.FragmentMoreBindingImpl;
import ru.garnetix.databinding.FragmentProfileBindingImpl;
import ru.garnetix.databinding.FragmentWelcomeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGPASSWORD = 1;

  private static final int LAYOUT_DIALOGUSERINFO = 2;

  private static final int LAYOUT_FRAGMENTCATALOGMVVM = 3;

  private static final int LAYOUT_FRAGMENTFILTERMVVM = 4;

  private static final int LAYOUT_FRAGMENTMORE = 5;

  private static final int LAYOUT_FRAGMENTPROFILE = 6;

  private static final int LAYOUT_FRAGMENTWELCOME = 7;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean that this mapper has no binding for the layout. Capacity 7 matches the seven put
   * calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_password, LAYOUT_DIALOGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_user_info, LAYOUT_DIALOGUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_catalog_mvvm, LAYOUT_FRAGMENTCATALOGMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_filter_mvvm, LAYOUT_FRAGMENTFILTERMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id that was never put above yields 0, the switch is skipped, and the
    // method returns null so another merged mapper can try.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag carries the layout name and variant. A view inflated without one cannot be matched
      // to a binding, so the method fails at once instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPASSWORD: {
          // Only the _0 variant is accepted. Any other tag on a known layout ends in
          // IllegalArgumentException, never a null result; the same pattern holds for each case
          // below.
          if ("layout/dialog_password_0".equals(tag)) {
            return new DialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERINFO: {
          if ("layout/dialog_user_info_0".equals(tag)) {
            return new DialogUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGMVVM: {
          if ("layout/fragment_catalog_mvvm_0".equals(tag)) {
            return new FragmentCatalogMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERMVVM: {
          if ("layout/fragment_filter_mvvm_0".equals(tag)) {
            return new FragmentFilterMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the lookup, because every known layout either returns a
    // binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the 7 layouts has a <merge> root, so there are no multi-root bindings.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Inverse of the tag checks in getDataBinder. A null or unknown tag gives 0, which callers
    // read as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than BR._all and BR.viewModel, since SparseArray.get returns
    // null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters library's mapper, so bindings it knows are found when the mappers are
    // merged.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java initializes it, and so fills sKeys, only on first access. Callers that
   * never convert BR ids never build the table.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks, so a tag found here also passes that
   * method's check for the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/dialog_password_0", ru.garnetix.R.layout.dialog_password);
      sKeys.put("layout/dialog_user_info_0", ru.garnetix.R.layout.dialog_user_info);
      sKeys.put("layout/fragment_catalog_mvvm_0", ru.garnetix.R.layout.fragment_catalog_mvvm);
      sKeys.put("layout/fragment_filter_mvvm_0", ru.garnetix.R.layout.fragment_filter_mvvm);
      sKeys.put("layout/fragment_more_0", ru.garnetix.R.layout.fragment_more);
      sKeys.put("layout/fragment_profile_0", ru.garnetix.R.layout.fragment_profile);
      sKeys.put("layout/fragment_welcome_0", ru.garnetix.R.layout.fragment_welcome);
    }
  }
}
