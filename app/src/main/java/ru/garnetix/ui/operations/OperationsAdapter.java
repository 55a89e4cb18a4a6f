/*
 * Shows account operations as RecyclerView rows, using either the bonus layout or the balance
 * layout. Which one is fixed per adapter by the operation type passed to the constructor. setItems
 * replaces the rows. onCreateViewHolder builds the holder for the chosen layout, and
 * onBindViewHolder dispatches on the holder class to its bind method. Each bind formats the date,
 * a signed and coloured sum, and the description, and bonus rows add a cashback line. Colours come
 * from the dark or light palette, read from Preferences every time a row is bound.
 */
package ru.garnetix.ui.operations;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.databinding.ItemBalanceOperationsBinding;
import ru.garnetix.databinding.ItemBonusOperationsBinding;
import ru.garnetix.entity.Operation;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;
import ru.garnetix.util.StringUtils;

public class OperationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list. setItems copies into it, so later changes to the caller's list do
     * not reach the rows until setItems runs again.
     */
    private final List<Operation> mItems = new ArrayList<>();
    /**
     * The value "bonus" selects the bonus layout and any other value selects balance. It must be
     * non-null, because equals is called on it.
     */
    private final String operationType;
    /**
     * ISO 4217 code used to show a currency symbol in bonus rows. A null or empty value leaves the
     * symbol out.
     */
    private final String currencyIso;

    public OperationsAdapter(String operationType, String currencyIso){
        this.operationType = operationType;
        this.currencyIso = currencyIso;
    }

    /**
     * Clears the list, copies the new items in, then redraws everything. operations must be
     * non-null, because addAll on null throws.
     */
    public void setItems(List<Operation> operations) {
        mItems.clear();
        mItems.addAll(operations);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden and this branch depends only on operationType, so
        // every row in one adapter uses the same holder class.
        if (operationType.equals("bonus")) {
            ItemBonusOperationsBinding bonusBinding = ItemBonusOperationsBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new BonusViewHolder(bonusBinding);
        } else {
            ItemBalanceOperationsBinding balanceBinding = ItemBalanceOperationsBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new BalanceViewHolder(balanceBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder is an instance of exactly one of the two classes, so only one bind runs per
        // row.
        if (holder instanceof BonusViewHolder) {
            BonusViewHolder item = (BonusViewHolder)holder;
            item.bind(mItems.get(position));
        }
        if (holder instanceof BalanceViewHolder) {
            BalanceViewHolder item = (BalanceViewHolder)holder;
            item.bind(mItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class BonusViewHolder extends RecyclerView.ViewHolder {
        private final ItemBonusOperationsBinding binding;

        public BonusViewHolder(ItemBonusOperationsBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void bind(Operation operation) {
            // The insert timestamp is converted to milliseconds with DateUtil and then to a
            // display date.
            binding.tvDate.setText(DateUtil.createUiDate(DateUtil.getMillisWithTime(operation.getInsert())));

            // A "debt" operation gets a plus sign and green text, and any other type gets a minus
            // sign and purple text. For example, type "debt" with sum 150 shows "+" followed by
            // 150 as formatted by StringUtils. getType must be non-null.
            if (Preferences.getInstance().isDarkTheme()) {
                if (operation.getType().equals("debt")) {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.green_dark));
                    binding.tvSum.setText(String.format("+%s", StringUtils.getDecimalFormat(operation.getSum())));
                } else {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.purple_dark));
                    binding.tvSum.setText(String.format("-%s", StringUtils.getDecimalFormat(operation.getSum())));
                }
            } else {
                if (operation.getType().equals("debt")) {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.green_light));
                    binding.tvSum.setText(String.format("+%s", StringUtils.getDecimalFormat(operation.getSum())));
                } else {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.purple_light));
                    binding.tvSum.setText(String.format("-%s", StringUtils.getDecimalFormat(operation.getSum())));
                }
            }

            binding.tvDescription.setText(operation.getOperationName());

            // TextUtils.isEmpty is true for both null and "".
            if(TextUtils.isEmpty(currencyIso)){
                // For example, operationSum "1000" and cashback "3" give "1000 / 3%". The %%
                // prints a literal percent sign.
                binding.tvCashback.setText(String.format("%s / %s%%", operation.getOperationSum(), operation.getCashback()));
            } else {
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // know. The symbol depends on the default locale; for example "USD" under a US
                // locale gives "1000 $ / 3%".
                Currency currency = Currency.getInstance(currencyIso);
                binding.tvCashback.setText(String.format("%s %s / %s%%", operation.getOperationSum(), currency.getSymbol(),  operation.getCashback()));
            }
        }
    }

    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        private final ItemBalanceOperationsBinding binding;

        public BalanceViewHolder(ItemBalanceOperationsBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        /**
         * Shows the same date, description and signed, coloured sum as a bonus row, but no
         * cashback line.
         */
        public void bind(Operation operation) {
            binding.tvDate.setText(DateUtil.createUiDate(DateUtil.getMillisWithTime(operation.getInsert())));
            binding.tvDescription.setText(operation.getOperationName());

            if (Preferences.getInstance().isDarkTheme()) {
                if (operation.getType().equals("debt")) {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.green_dark));
                    binding.tvSum.setText(String.format("+%s", StringUtils.getDecimalFormat(operation.getSum())));
                } else {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.purple_dark));
                    binding.tvSum.setText(String.format("-%s", StringUtils.getDecimalFormat(operation.getSum())));
                }
            } else {
                if (operation.getType().equals("debt")) {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.green_light));
                    binding.tvSum.setText(String.format("+%s", StringUtils.getDecimalFormat(operation.getSum())));
                } else {
                    binding.tvSum.setTextColor(Garnetix.getClr(R.color.purple_light));
                    binding.tvSum.setText(String.format("-%s", StringUtils.getDecimalFormat(operation.getSum())));
                }
            }
        }
    }
}
