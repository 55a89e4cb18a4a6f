/*
 * Connects the fragment_workers layout to typed fields: an ImageView, a TextView, two
 * LinearLayouts, a SearchView and a RecyclerView, plus the RelativeLayout root. inflate always
 * inflates unattached, adds the root to the parent only when asked, and then calls bind. bind
 * finds the six children by id in a fixed order and throws a NullPointerException naming the first
 * one that is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWorkersBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView workerList;

  @NonNull
  public final LinearLayout workersArea;

  /**
   * Private, so instances come only from bind after all six lookups succeed.
   */
  private FragmentWorkersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hintImage,
      @NonNull TextView message, @NonNull LinearLayout messageLayout,
      @NonNull SearchView searchView, @NonNull RecyclerView workerList,
      @NonNull LinearLayout workersArea) {
    this.rootView = rootView;
    this.hintImage = hintImage;
    this.message = message;
    this.messageLayout = messageLayout;
    this.searchView = searchView;
    this.workerList = workerList;
    this.workersArea = workersArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the missing view.
    missingId: {
      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      // This id is read from Glide's R class, and the lookup compares only its integer value.
      id = com.bumptech.glide.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_list;
      RecyclerView workerList = ViewBindings.findChildViewById(rootView, id);
      if (workerList == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.workers_area;
      LinearLayout workersArea = ViewBindings.findChildViewById(rootView, id);
      if (workersArea == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view.
      return new FragmentWorkersBinding((RelativeLayout) rootView, hintImage, message,
          messageLayout, searchView, workerList, workersArea);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
