/*
 * An AppCompatEditText with the two standard constructors and nothing beyond what
 * AppCompatEditText does.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MonitoringEditText extends AppCompatEditText {

	public MonitoringEditText(Context context) {
		super(context);
	}

	public MonitoringEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
