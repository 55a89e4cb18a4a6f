/*
 * Gives typed access to a group-services card: a CardView root with a RelativeLayout main area,
 * title, price, duration, image, a record button, a separator, and two RecyclerViews for tags and
 * workers. inflate creates the card from its layout and hands the root to bind. bind resolves nine
 * children by id in a fixed order. It constructs the holder only when all of them are present, and
 * otherwise throws naming the first missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWidgetGroupServicesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout main;

  /**
   * rvWorkers and tags are bound here only as views. Nothing in this class sets an adapter or
   * layout manager, and a RecyclerView shows no items until it has both.
   */
  @NonNull
  public final RecyclerView rvWorkers;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ListItemWidgetGroupServicesBinding(@NonNull CardView rootView,
      @NonNull TextView btnRecord, @NonNull TextView duration, @NonNull ImageView image,
      @NonNull RelativeLayout main, @NonNull RecyclerView rvWorkers, @NonNull View separator,
      @NonNull RecyclerView tags, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.duration = duration;
    this.image = image;
    this.main = main;
    this.rvWorkers = rvWorkers;
    this.separator = separator;
    this.tags = tags;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetGroupServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetGroupServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent true needs a non-null
    // parent for the later addView.
    View root = inflater.inflate(R.layout.list_item_widget_group_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetGroupServicesBinding bind(@NonNull View rootView) {
    int id;
    // The order is btnRecord, duration, image, main, rvWorkers, separator, tags, tvPrice, tvTitle.
    // For example, if both main and tags are missing, the block exits at main, and the message
    // names main only.
    missingId: {
      id = R.id.btnRecord;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rvWorkers;
      RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkers == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all nine lookups succeed. A missing child is
      // therefore reported before a wrong root type would raise a ClassCastException.
      return new ListItemWidgetGroupServicesBinding((CardView) rootView, btnRecord, duration, image,
          main, rvWorkers, separator, tags, tvPrice, tvTitle);
    }
    // getResourceName gives the full package:type/name of the failing id. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
