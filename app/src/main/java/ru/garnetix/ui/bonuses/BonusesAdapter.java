/*
 * Shows the user's bonus programs as cards with a round image, a name, the balance with a currency
 * symbol, a cashback line and an optional background color from the data. setItems replaces the
 * whole list and redraws it. Each ViewHolder binds one Bonuses item and wires two taps, on the
 * card and on its entry button, to the listener with that item. The receiver therefore needs no
 * position lookup.
 */
package ru.garnetix.ui.bonuses;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import ru.garnetix.R;
import ru.garnetix.databinding.ItemBonusesBinding;
import ru.garnetix.entity.UserBonusesResponse;
import ru.garnetix.util.StringUtils;

public class BonusesAdapter extends RecyclerView.Adapter<BonusesAdapter.ViewHolder> {

    private final List<UserBonusesResponse.Bonuses> mItems = new ArrayList<>();

    private final BonusesFragment.BonusesClickListener bonusesClickListener;

    public BonusesAdapter(BonusesFragment.BonusesClickListener bonusesClickListener) {
        this.bonusesClickListener = bonusesClickListener;
    }

    public void setItems(List<UserBonusesResponse.Bonuses> bonuses) {
        mItems.clear();
        mItems.addAll(bonuses);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                ItemBonusesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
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

        private final ItemBonusesBinding binding;

        public ViewHolder(ItemBonusesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(UserBonusesResponse.Bonuses bonuses) {
            Glide.with(itemView.getContext())
                    .load(bonuses.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivImage);

            binding.tvName.setText(bonuses.getName());

            Currency currency = null;
            // Currency throws IllegalArgumentException for an unknown ISO code; the exception is
            // swallowed so the amount shows without a symbol. The space before the symbol is
            // appended either way.
            try {
                currency = Currency.getInstance(bonuses.getCurrency().getIso());
            } catch (IllegalArgumentException ignore) {
            }

            StringBuilder builder = new StringBuilder();
            builder.append(StringUtils.getDecimalFormat(bonuses.getBonus().getBalance())).append(" ");
            if (currency != null && !TextUtils.isEmpty(currency.getSymbol())) {
                builder.append(currency.getSymbol());
            }
            binding.tvPrice.setText(builder.toString());

            // The cashback value is the format argument of the bonuses_cashback string resource.
            binding.tvCashback.setText(itemView.getContext()
                    .getString(R.string.bonuses_cashback, bonuses.getBonus().getCashback())
            );

            // The stored color has no leading '#', so one is prepended for Color.parseColor; for
            // example "FF8800" becomes "#FF8800". An empty color skips the call.
            if (!TextUtils.isEmpty(bonuses.getBackground().getColor())) {
                String hex = "#" + bonuses.getBackground().getColor();
                binding.cvRoot.setCardBackgroundColor(Color.parseColor(hex));
            }

            // The listeners are set again on every bind so they capture the item this recycled
            // holder now shows.
            itemView.setOnClickListener(v -> bonusesClickListener.onBonusesClick(bonuses));
            binding.tvEntry.setOnClickListener(v -> bonusesClickListener.onEntryClick(bonuses));
        }
    }
}
