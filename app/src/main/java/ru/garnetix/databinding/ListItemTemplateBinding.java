/*
 * Gives typed access to a template card row: the CardView root plus seven children holding titles,
 * price, time period, discount and two images. inflate builds the card from its layout and calls
 * bind. bind looks the children up by id one after another and throws naming the first one that is
 * missing. The root is stored twice, as getRoot's result and as cardViewItem, and both refer to
 * the same object.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, set from the cast of the root in bind.
   */
  @NonNull
  public final CardView cardViewItem;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView ivCertificateBackground;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTimePeriod;

  @NonNull
  public final TextView tvTitleTemplate;

  @NonNull
  public final TextView tvTitleUsedFor;

  private ListItemTemplateBinding(@NonNull CardView rootView, @NonNull CardView cardViewItem,
      @NonNull TextView discountValue, @NonNull ImageView ivCertificateBackground,
      @NonNull ImageView ivDark, @NonNull TextView tvPrice, @NonNull TextView tvTimePeriod,
      @NonNull TextView tvTitleTemplate, @NonNull TextView tvTitleUsedFor) {
    this.rootView = rootView;
    this.cardViewItem = cardViewItem;
    this.discountValue = discountValue;
    this.ivCertificateBackground = ivCertificateBackground;
    this.ivDark = ivDark;
    this.tvPrice = tvPrice;
    this.tvTimePeriod = tvTimePeriod;
    this.tvTitleTemplate = tvTitleTemplate;
    this.tvTitleUsedFor = tvTitleUsedFor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is a separate step, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTemplateBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches only below the root and never matches the root
    // itself, so the card is taken by a direct cast instead. A root that is not a CardView throws
    // a ClassCastException here, before any child lookup.
    CardView cardViewItem = (CardView) rootView;

    int id;
    // Lookups run in the order discount_value, iv_certificate_background, ivDark, tv_price,
    // tv_time_period, tv_title_template, tv_title_used_for. The first null leaves its id in id and
    // jumps to the throw.
    missingId: {
      id = net.garnetix.romanovna.R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.iv_certificate_background;
      ImageView ivCertificateBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificateBackground == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_time_period;
      TextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriod == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_title_template;
      TextView tvTitleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTemplate == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tv_title_used_for;
      TextView tvTitleUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsedFor == null) {
        break missingId;
      }

      return new ListItemTemplateBinding((CardView) rootView, cardViewItem, discountValue,
          ivCertificateBackground, ivDark, tvPrice, tvTimePeriod, tvTitleTemplate, tvTitleUsedFor);
    }
    // For example, if tv_price is absent, the message is "Missing required view with ID: "
    // followed by tv_price's full resource name. tv_time_period and the later views are never
    // checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
