/*
 * Connects the fragment_web layout to typed fields for a progress bar and a web view. inflate
 * builds the view tree and then passes its root to bind. bind finds both children by id and stores
 * them with the RelativeLayout root. If either child is absent, bind throws instead of returning a
 * partly filled object.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWebBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it receives to RelativeLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Final and non-null, because the constructor only runs after both lookups in bind have returned
   * a view.
   */
  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final WebView viewWeb;

  private FragmentWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarWeb, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.progressBarWeb = progressBarWeb;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so bind receives the inflated root itself. The
    // parent still supplies layout parameters. Attaching happens afterwards, and with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of the labelled block therefore leaves
    // id on the first view that was not found, and the exception names that view.
    missingId: {
      id = net.garnetix.romanovna.R.id.progressBarWeb;
      ProgressBar progressBarWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWeb == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.view_web;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      return new FragmentWebBinding((RelativeLayout) rootView, progressBarWeb, viewWeb);
    }
    // getResourceName turns the numeric id into readable package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
