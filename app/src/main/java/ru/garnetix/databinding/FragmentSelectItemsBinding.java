/*
 * Binds the fragment_select_items layout: a RelativeLayout root holding two TextView controls and
 * a RecyclerView. inflate creates the tree detached and adds it to parent when asked. bind then
 * resolves the three ids in order and throws on the first missing one.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentSelectItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final RecyclerView items;

  private FragmentSelectItemsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnFilter, @NonNull RecyclerView items) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnFilter = btnFilter;
    this.items = items;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, and attaching happens
    // afterwards. parent must therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // All three ids come from the fully qualified R class, not the imported one. Lookup compares
      // integers, so each must equal the id the matching view in this layout carries.
      id = net.garnetix.romanovna.R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.btnFilter;
      TextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // Every local here is non-null at this point. The cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentSelectItemsBinding((RelativeLayout) rootView, btnClear, btnFilter, items);
    }
    // id still holds the lookup that failed. For example, if btnClear is found but btnFilter is
    // absent, id was set just before the btnFilter check, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
