/*
 * Shows balances in a RecyclerView, one row per Balance with a round image, a name and an amount
 * whose color depends on the theme and on the sign. The owner passes a full list to setItems,
 * which replaces the held rows and redraws them. Each row's ViewHolder fills its views on bind and
 * reports a tap as a position to the listener given at construction, so the receiver must look
 * that position up in the same list order.
 */
package ru.garnetix.ui.balance;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.databinding.ItemBalanceBinding;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.Balance;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.StringUtils;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.ViewHolder> {

    /**
     * Rows are held in the adapter's own list; setItems copies the references in, so later changes
     * to the caller's list do not reach the adapter.
     */
    private final List<Balance> mItems = new ArrayList<>();

    private final SimpleItemClickListener mSimpleItemClickListener;

    public BalanceAdapter(SimpleItemClickListener simpleItemClickListener) {
        mSimpleItemClickListener = simpleItemClickListener;
    }

    public void setItems(List<Balance> balances) {
        mItems.clear();
        mItems.addAll(balances);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                ItemBalanceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemBalanceBinding binding;

        public ViewHolder(ItemBalanceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Balance balance) {
            Glide.with(itemView.getContext())
                    .load(balance.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivImage);
            binding.tvName.setText(balance.getName());
            // Amounts above zero are green and zero or negative amounts are gray, each in the
            // palette of the current theme, so a balance of 0 shows gray.
            if (Preferences.getInstance().isDarkTheme()) {
                if (balance.getBalance() > 0) {
                    binding.tvPrice.setTextColor(Garnetix.getClr(R.color.green_dark));
                } else {
                    binding.tvPrice.setTextColor(Garnetix.getClr(R.color.gray_04_dark));
                }
            } else {
                if (balance.getBalance() > 0) {
                    binding.tvPrice.setTextColor(Garnetix.getClr(R.color.green_light));
                } else {
                    binding.tvPrice.setTextColor(Garnetix.getClr(R.color.gray_04_light));
                }
            }
            Currency currency = null;
            // Currency throws IllegalArgumentException for an ISO code it does not recognize; the
            // exception is swallowed and the amount shows without a symbol.
            try {
                currency = Currency.getInstance(balance.getCurrency().getIso());
            } catch (IllegalArgumentException ignore) {
            }
            StringBuilder builder = new StringBuilder();
            // The space is always appended, even when no symbol follows. With a recognized code
            // the text is the formatted amount, a space, then the default locale's symbol for that
            // currency.
            builder.append(StringUtils.getDecimalFormat(balance.getBalance())).append(" ");
            if (currency != null && !TextUtils.isEmpty(currency.getSymbol())) {
                builder.append(currency.getSymbol());
            }
            binding.tvPrice.setText(builder.toString());

            itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not captured at bind, so it stays
                // correct after rows move; NO_POSITION, reported during a pending layout or a
                // removal, is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mSimpleItemClickListener.onItemClick(itemView, position);
                }
            });
        }
    }
}
