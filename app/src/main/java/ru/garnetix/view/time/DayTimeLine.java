/*
 * Lays out a label in the first quarter of the width, with up to three quarter-width cells to its
 * right on the first row and further cells on a second row. Each cell is itemHeight tall. The view
 * doubles its height only when setLines(2) has been called before measuring. getLabel and
 * getLabelAt expose the label and each cell's time_spinner TextView.
 */
package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class DayTimeLine extends ViewGroup {
	private int lines;
	/**
	 * The dimension is read once, as pixels, when the view is created.
	 */
	private final int itemHeight = Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp);

	public DayTimeLine(Context context) {
		super(context);
	}

	public DayTimeLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int WIDTH = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        View v = getChildAt(0);
        v.measure(MeasureSpec.makeMeasureSpec(WIDTH/4, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            int line = ((i - 1) / 3) + 1;
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The width is the gap between two quarter marks; for example, with WIDTH 401 it
                // is 2*401/4 - 401/4, which is 200 - 100 = 100.
                child.measure(MeasureSpec.makeMeasureSpec((line + 1) * WIDTH / 4 - line * WIDTH / 4, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                if (child.getMeasuredHeight() > maxHeight) maxHeight = child.getMeasuredHeight();
            }
        }
        int height = maxHeight;
        // Only a value of exactly 2 doubles the height; for example, an itemHeight of 48 gives 96.
        // Any other value keeps a single row.
        if(lines == 2) height*=lines;
        // Padding is added on top of the full spec width, not taken out of it.
        setMeasuredDimension(WIDTH + getPaddingLeft() + getPaddingRight(),
				height + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
        // When there are two lines, the height is halved to get the height of one row.
        if(lines==2)height/=lines;
        int width = r - l;
        View v = getChildAt(0);
        // The label occupies only the first row.
        v.layout(0, 0, width / 4, height);
        for (int i = 1; i < getChildCount(); i++) {
            int line = ((i - 1) / 3) + 1;
            int num = i;
            // The column index repeats on the second row; for example, i = 5 gives num 2, so the
            // cell's left edge is 2*width/4.
            if (i > 3) num = i - 3;
            final View child = getChildAt(i);
            if (line == 1)
                child.layout(num * width / 4, 0, (num + 1) * width / 4, height);
            else
                child.layout(num * width / 4, height, (num + 1) * width / 4, height * 2);
        }
    }

    public TextView getLabel(){
        return (TextView) getChildAt(0);
    }

    public TextView getLabelAt(int i){
        // Child i must contain a TextView with the id time_spinner.
        return (TextView) getChildAt(i).findViewById(R.id.time_spinner);
    }

	public void setLines(int lines) {
		this.lines = lines;
	}

    public int getLines(){
        return lines;
    }
}
