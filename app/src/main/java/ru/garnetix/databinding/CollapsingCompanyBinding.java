/*
 * Wraps the collapsing_company layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Both inflate methods build the view tree and end in bind, which
 * is the only caller of the private constructor. bind finds twelve child views by id in a fixed
 * order. The thirteenth field, rlCompanyInfo, is the root itself. A binding is returned only when
 * every lookup succeeded, so a returned object never holds a null field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class CollapsingCompanyBinding implements ViewBinding {
  /**
   * Holds the same instance that bind also stores in rlCompanyInfo, so getRoot() and rlCompanyInfo
   * always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final TextView btnMap;

  @NonNull
  public final CardView btnRecord;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCompanyIcon;

  @NonNull
  public final LinearLayoutCompat llSchedule;

  @NonNull
  public final RelativeLayout rlCompanyContent;

  @NonNull
  public final RelativeLayout rlCompanyInfo;

  @NonNull
  public final RecyclerView rvLinks;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvSchedule;

  private CollapsingCompanyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCall,
      @NonNull ImageView btnChat, @NonNull TextView btnMap, @NonNull CardView btnRecord,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBackground, @NonNull ImageView ivCompanyIcon,
      @NonNull LinearLayoutCompat llSchedule, @NonNull RelativeLayout rlCompanyContent,
      @NonNull RelativeLayout rlCompanyInfo, @NonNull RecyclerView rvLinks,
      @NonNull TextView tvAddress, @NonNull TextView tvSchedule) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.btnMap = btnMap;
    this.btnRecord = btnRecord;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.ivCompanyIcon = ivCompanyIcon;
    this.llSchedule = llSchedule;
    this.rlCompanyContent = rlCompanyContent;
    this.rlCompanyInfo = rlCompanyInfo;
    this.rvLinks = rvLinks;
    this.tvAddress = tvAddress;
    this.tvSchedule = tvSchedule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent then only supplies
    // layout params, and the returned view is the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.collapsing_company, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this reaches addView on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingCompanyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in declaration order, so only the first absent view is reported. For example, if
    // both btnChat and tvAddress are missing, the break happens at btnChat and the later lookups
    // never run.
    missingId: {
      id = R.id.btnCall;
      // findChildViewById searches the root's descendants and returns null when none has this id;
      // that null is the only signal of a missing view.
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnChat;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnMap;
      TextView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      CardView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCompanyIcon;
      ImageView ivCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyIcon == null) {
        break missingId;
      }

      id = R.id.llSchedule;
      LinearLayoutCompat llSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.rlCompanyContent;
      RelativeLayout rlCompanyContent = ViewBindings.findChildViewById(rootView, id);
      if (rlCompanyContent == null) {
        break missingId;
      }

      // No lookup is done because rlCompanyInfo is the root view itself, so it can never be
      // reported as missing. The cast throws ClassCastException if bind is handed a view that is
      // not a RelativeLayout.
      RelativeLayout rlCompanyInfo = (RelativeLayout) rootView;

      id = R.id.rvLinks;
      RecyclerView rvLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvLinks == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new CollapsingCompanyBinding((RelativeLayout) rootView, btnCall, btnChat, btnMap,
          btnRecord, ivArrow, ivBackground, ivCompanyIcon, llSchedule, rlCompanyContent,
          rlCompanyInfo, rvLinks, tvAddress, tvSchedule);
    }
    // Turns the id left by the failed lookup into its full resource name, so the exception message
    // names the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
