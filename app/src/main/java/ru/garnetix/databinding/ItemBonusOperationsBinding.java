/*
 * Binds the item_bonus_operations layout, a LinearLayout root with four required text views:
 * tvCashback, tvDate, tvDescription and tvSum. inflate always routes through bind, so a binding
 * exists only when all four are present. bind checks them in declaration order and throws a
 * NullPointerException for the first one that is missing.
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

/**
 * ViewBinding for {@code R.layout.item_bonus_operations}
 */
public final class ItemBonusOperationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSum;

  private ItemBonusOperationsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCashback,
      @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.tvCashback = tvCashback;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets bind work on the item root itself; when attachToParent is true,
    // the view is added to parent afterwards.
    View root = inflater.inflate(R.layout.item_bonus_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusOperationsBinding bind(@NonNull View rootView) {
    // id is shared across all four lookups and reassigned each time, so after a break it
    // identifies exactly the failed one.
    int id;
    missingId: {
      id = R.id.tvCashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      // This lookup is reached only when tvCashback exists; with tvCashback present and tvDate
      // absent, the message names tvDate whatever the state of the later two views.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // This is the last check; passing it means every field given to the constructor is non-null,
      // as the @NonNull fields require.
      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException
      // after all four lookups have succeeded.
      return new ItemBonusOperationsBinding((LinearLayout) rootView, tvCashback, tvDate,
          tvDescription, tvSum);
    }
    // getResourceName converts the stored id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
