/*
 * Wraps a list-item row whose LinearLayout root holds an icon view and a name view, giving typed
 * access to both. Callers either inflate the row layout, which hands the new view to bind, or call
 * bind on a view they already have. bind finds each child by id and builds the holder, or throws
 * naming the first id it could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemSimpleWorkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  private ListItemSimpleWorkerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView workerIcon, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSimpleWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSimpleWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching happens separately below, so passing attachToParent true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_simple_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSimpleWorkerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block while id still holds the id that failed, so the
    // message below names that view. worker_icon is checked before worker_name.
    missingId: {
      id = net.garnetix.romanovna.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      return new ListItemSimpleWorkerBinding((LinearLayout) rootView, workerIcon, workerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
