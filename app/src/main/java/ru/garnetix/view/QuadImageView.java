/*
 * An image view that measures with the width spec for both dimensions to get a square shape.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square image: its height always equals its measured width.
 */
public class QuadImageView extends AppCompatImageView {

	public QuadImageView(Context context) {
		super(context);
	}

	public QuadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed as the height spec, so the height given in the layout is
		// ignored and the height follows the width's constraint.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
