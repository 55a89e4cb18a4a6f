/*
 * Binds the dialog_bottom_create_appointment layout: a LinearLayout root holding four TextViews
 * and one separator view. The inflate methods build the tree and pass it to bind. bind looks up
 * cancel, groupServices, groupServicesSeparator, services and specialists in that order. It
 * constructs the binding only when all five exist; otherwise it throws a NullPointerException
 * naming the first id that was not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogBottomCreateAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView groupServices;

  /**
   * Declared as plain View, so any view class with this id is accepted by the lookup.
   */
  @NonNull
  public final View groupServicesSeparator;

  @NonNull
  public final TextView services;

  @NonNull
  public final TextView specialists;

  private DialogBottomCreateAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView groupServices,
      @NonNull View groupServicesSeparator, @NonNull TextView services,
      @NonNull TextView specialists) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.groupServices = groupServices;
    this.groupServicesSeparator = groupServicesSeparator;
    this.services = services;
    this.specialists = specialists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither given parent layout params nor attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false; the parent only shapes layout params, and bind receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_bottom_create_appointment, parent, false);
    // attachToParent true requires a parent; with null this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomCreateAppointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups stop at the first null. For example, if groupServicesSeparator and specialists are
    // both missing, the exception names groupServicesSeparator, and services and specialists are
    // never searched.
    missingId: {
      id = net.garnetix.romanovna.R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.groupServices;
      TextView groupServices = ViewBindings.findChildViewById(rootView, id);
      if (groupServices == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.groupServicesSeparator;
      View groupServicesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (groupServicesSeparator == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.services;
      TextView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.specialists;
      TextView specialists = ViewBindings.findChildViewById(rootView, id);
      if (specialists == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five lookups succeed. A wrong root type
      // surfaces as ClassCastException here rather than as a missing-view error.
      return new DialogBottomCreateAppointmentBinding((LinearLayout) rootView, cancel, groupServices,
          groupServicesSeparator, services, specialists);
    }
    // Resolves the failed id to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
