/*
 * Gives typed access to the fragment_entries layout, whose children are a RecyclerView and an
 * included layout. The included layout is exposed as its own MessageEmptyEntriesBinding rather
 * than as a bare view. inflate hands the tree to bind, which finds both children and wraps the
 * included one.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentEntriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView futureVisitList;

  /**
   * A nested binding rather than a View, so the included layout's children are reached through it,
   * and its getRoot gives the included view.
   */
  @NonNull
  public final MessageEmptyEntriesBinding noEntries;

  private FragmentEntriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView futureVisitList, @NonNull MessageEmptyEntriesBinding noEntries) {
    this.rootView = rootView;
    this.futureVisitList = futureVisitList;
    this.noEntries = noEntries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntriesBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.future_visit_list;
      RecyclerView futureVisitList = ViewBindings.findChildViewById(rootView, id);
      if (futureVisitList == null) {
        break missingId;
      }

      id = R.id.no_entries;
      // Looked up as a plain View because it is wrapped into its own binding just below.
      View noEntries = ViewBindings.findChildViewById(rootView, id);
      if (noEntries == null) {
        break missingId;
      }
      // Runs only after the null check, so MessageEmptyEntriesBinding.bind always receives a found
      // view. Any exception it throws propagates out of this bind unchanged.
      MessageEmptyEntriesBinding binding_noEntries = MessageEmptyEntriesBinding.bind(noEntries);

      // The cast requires the root of fragment_entries to be a RelativeLayout.
      return new FragmentEntriesBinding((RelativeLayout) rootView, futureVisitList,
          binding_noEntries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
