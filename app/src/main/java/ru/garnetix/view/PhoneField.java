/*
 * A compound phone input. It inflates its layout, fills two spinners from one filtered list of
 * mobile codes, and keeps both on the same index. It also switches the number field's mask when
 * the country changes. Picks in either spinner and checkNeededItem all go through selectCode,
 * which is the only code here that sets the mask. getPhone and getTag read the chosen country back
 * from the code spinner's selection.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.adapter.CountriesAdapter;
import ru.garnetix.adapter.CountryNamesAdapter;
import ru.garnetix.databinding.ViewPhoneInputBinding;
import ru.garnetix.migration.common.MaskWatcher;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.MobileCode;
import ru.garnetix.preferences.Preferences;

/**
 * Phone number input with a country code picker (code spinner and, optionally, country names).
 * The number is typed under the chosen country's mask.
 */
public class PhoneField extends LinearLayout {

	private final ViewPhoneInputBinding binding;
	private final CountriesAdapter countriesAdapter;
	private final CountryNamesAdapter countryNamesAdapter;
	private final MaskWatcher maskWatcher = new MaskWatcher();
	/**
	 * Index i matches item i in both adapters, which selectCode and getCheckedCode rely on.
	 * setupAdapter replaces the whole list.
	 */
	private List<MobileCode> codes = new ArrayList<>();
	private boolean showCountries = true;

	public PhoneField(Context context) {
		this(context, null);
	}

	public PhoneField(Context context, AttributeSet attrs) {
		super(context, attrs);
		binding = ViewPhoneInputBinding.inflate(LayoutInflater.from(context), this, true);
		countriesAdapter = new CountriesAdapter(context);
		countryNamesAdapter = new CountryNamesAdapter(context);
		binding.countries.setAdapter(countriesAdapter);
		binding.countryNames.setAdapter(countryNamesAdapter);
		// Both spinners get the same listener logic, so a pick in either one is mirrored to the
		// other through selectCode.
		binding.countries.setOnItemSelectedListener(new CodeSelectedListener());
		binding.countryNames.setOnItemSelectedListener(new CodeSelectedListener());
		binding.login.addTextChangedListener(maskWatcher);
		// Setup is skipped in the layout editor. There codes stays empty and getPhone returns only
		// the typed text.
		if (!isInEditMode()) setupAdapter();
	}

	/**
	 * Fills the pickers with the stored mobile codes and selects the checked country.
	 */
	public void setupAdapter() {
		codes = new ArrayList<>();
		for (MobileCode code : RepositoryImpl.getInstance().getMobileCodes()) {
			// Only codes whose isUsed is 1 are listed, so any other value, such as 0, leaves a
			// code out.
			if (code.isUsed() == 1) codes.add(code);
		}
		countriesAdapter.setCountries(codes);
		countryNamesAdapter.setCountries(codes);
		// If the saved country is not among the used codes, no selection is made and no mask is
		// set by this call.
		checkNeededItem(Preferences.getInstance().getCheckedCountryCode());
	}

	/**
	 * Selects the country whose tag (iso) equals countryCode, ignoring case; unknown codes change nothing.
	 */
	public void checkNeededItem(String countryCode) {
		for (int i = 0; i < codes.size(); i++) {
			// The first match wins, and a null countryCode matches nothing because
			// equalsIgnoreCase returns false for null.
			if (codes.get(i).getTag().equalsIgnoreCase(countryCode)) {
				selectCode(i);
				return;
			}
		}
	}

	private void selectCode(int position) {
		// Only a spinner not already at position is moved, so mirroring a pick does not set the
		// picked spinner again.
		if (binding.countries.getSelectedItemPosition() != position) binding.countries.setSelection(position);
		if (binding.countryNames.getSelectedItemPosition() != position) binding.countryNames.setSelection(position);
		// codes.get throws for an index outside the list, so callers pass indices taken from the
		// adapters or from codes.
		maskWatcher.setMaskWatcher(codes.get(position).getMask());
	}

	public void hideLabel(boolean hide) {
		binding.phoneLabel.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public boolean getShowCountries() {
		return showCountries;
	}

	public void setShowCountries(boolean showCountries) {
		this.showCountries = showCountries;
		binding.countryNames.setVisibility(showCountries ? View.VISIBLE : View.GONE);
	}

	/**
	 * The chosen country code followed by the typed number, e.g. "+7 (999) 123-45-67".
	 */
	public String getPhone() {
		MobileCode code = getCheckedCode();
		String number = binding.login.getText() == null ? "" : binding.login.getText().toString();
		// Before codes load, or with nothing selected, only the typed text is returned, with no
		// leading space.
		return code == null ? number : code.getCode() + " " + number;
	}

	/**
	 * The checked country's tag (iso), or null before the codes are loaded.
	 */
	@Override
	public String getTag() {
		// This overrides View.getTag, so a tag stored with setTag is not what this method returns.
		MobileCode code = getCheckedCode();
		return code == null ? null : code.getTag();
	}

	private MobileCode getCheckedCode() {
		int position = binding.countries.getSelectedItemPosition();
		// The spinner reports -1 when nothing is selected. That value, or any index past the list,
		// gives null.
		return position >= 0 && position < codes.size() ? codes.get(position) : null;
	}

	private class CodeSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Runs for picks in either spinner, and selectCode then moves the other spinner to the
			// same index.
			selectCode(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
