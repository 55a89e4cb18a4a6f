/*
 * Binds the company screen's layout to typed fields. The fields cover a scroll container, a
 * RecyclerView of widgets, three LinearLayoutCompat groups for balance, bonuses and cashback, each
 * group's value and label text, a record button, a client info card and an included loading-error
 * message. inflate builds the tree from fragment_company and passes its root to bind. bind
 * resolves all fourteen children in a fixed order, wraps the included message in its own binding,
 * and builds the object only when every lookup succeeds.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView companyLayout;

  @NonNull
  public final RecyclerView companyWidgets;

  @NonNull
  public final LinearLayoutCompat llBalance;

  @NonNull
  public final LinearLayoutCompat llBonuses;

  @NonNull
  public final LinearLayoutCompat llCashback;

  /**
   * Holds the included loading-error layout as its binding object; the same binding type is also
   * used by the city-choice and group-entry screens.
   */
  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final CardView rlClientInfo;

  /**
   * tvBalance, tvBonus and tvCashback each pair with the label field declared after it; the
   * lookups in bind take them in that value-then-label order.
   */
  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusLabel;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvCashbackLabel;

  private FragmentCompanyBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView companyLayout, @NonNull RecyclerView companyWidgets,
      @NonNull LinearLayoutCompat llBalance, @NonNull LinearLayoutCompat llBonuses,
      @NonNull LinearLayoutCompat llCashback, @NonNull MessageLoadingErrorBinding messageLoadingError,
      @NonNull TextView recordButton, @NonNull CardView rlClientInfo, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceLabel, @NonNull TextView tvBonus, @NonNull TextView tvBonusLabel,
      @NonNull TextView tvCashback, @NonNull TextView tvCashbackLabel) {
    this.rootView = rootView;
    this.companyLayout = companyLayout;
    this.companyWidgets = companyWidgets;
    this.llBalance = llBalance;
    this.llBonuses = llBonuses;
    this.llCashback = llCashback;
    this.messageLoadingError = messageLoadingError;
    this.recordButton = recordButton;
    this.rlClientInfo = rlClientInfo;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBonus = tvBonus;
    this.tvBonusLabel = tvBonusLabel;
    this.tvCashback = tvCashback;
    this.tvCashbackLabel = tvCashbackLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params; attaching is done below, so passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // The first lookup that returns null ends the block. For example, if llBalance and tv_bonus
    // are both missing, id holds llBalance's id, because llBalance is checked third and tv_bonus
    // eleventh, so only llBalance is reported.
    missingId: {
      id = R.id.company_layout;
      NestedScrollView companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.company_widgets;
      RecyclerView companyWidgets = ViewBindings.findChildViewById(rootView, id);
      if (companyWidgets == null) {
        break missingId;
      }

      // The three LinearLayoutCompat groups are each looked up on their own, so a layout that
      // drops one group fails binding even if its text views remain.
      id = R.id.llBalance;
      LinearLayoutCompat llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.llBonuses;
      LinearLayoutCompat llBonuses = ViewBindings.findChildViewById(rootView, id);
      if (llBonuses == null) {
        break missingId;
      }

      id = R.id.llCashback;
      LinearLayoutCompat llCashback = ViewBindings.findChildViewById(rootView, id);
      if (llCashback == null) {
        break missingId;
      }

      id = R.id.message_loading_error;
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      // Wrapped only after the null check, so MessageLoadingErrorBinding.bind never receives null
      // from here.
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      // This id comes from net.garnetix.romanovna.R, while the other lookups in this method use
      // ru.garnetix.R; it still has to match a view under the inflated root.
      id = net.garnetix.romanovna.R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.rl_client_info;
      CardView rlClientInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlClientInfo == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_label;
      TextView tvBonusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusLabel == null) {
        break missingId;
      }

      id = R.id.tv_cashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      id = R.id.tv_cashback_label;
      TextView tvCashbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCashbackLabel == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new FragmentCompanyBinding((RelativeLayout) rootView, companyLayout, companyWidgets,
          llBalance, llBonuses, llCashback, binding_messageLoadingError, recordButton, rlClientInfo,
          tvBalance, tvBalanceLabel, tvBonus, tvBonusLabel, tvCashback, tvCashbackLabel);
    }
    // Maps the id left by the failed lookup back to its resource name so the exception text names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
