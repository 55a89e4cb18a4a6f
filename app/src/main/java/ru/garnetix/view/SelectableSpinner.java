/*
 * Wraps setSelection so that it calls the item-selected listener itself when the requested
 * position is already the selected one.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports a selection even when the already selected item is picked again.
 */
public class SelectableSpinner extends AppCompatSpinner {

	public SelectableSpinner(Context context) {
		super(context);
	}

	public SelectableSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelection(int position) {
		// The position is read before super.setSelection changes it. Spinner gives no callback
		// when the same item is set again, so the call is made directly below.
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position);
		if (sameSelected && getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}
}
