package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

/**
 * Класс для кастомного {@link ViewPager}, высота которого подстраивается под количество строк
 * в {@link MultiEntryTimeView} текущей страницы.
 */
public class ResizableViewPager extends ViewPager {

    /**
     * Height of one line of time buttons. The pager height is a whole number of these.
     */
    private final int itemHeight;
    private int viewHeight;

    public ResizableViewPager(Context context) {
        super(context);
        int height = Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp);
        itemHeight = height;
    }

    public ResizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp);
        itemHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
         * Получаем MultiEntryTimeView для текущей страницы, у которого получаем количество строк,
         * и задаем высоту как количество строк * высота строки
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first measure pass above lets the ViewPager add its page views, so the current page
        // can be found here.
        MultiEntryTimeView child = getCurrentView(getCurrentItem());
        // With no matching page or no parsed times, the size from the first pass is kept.
        if(child == null) return;

        int lineCount = child.getLineCount();

        if (lineCount == 0) return;

        // Three lines give 3 × itemHeight.
        int newHeight = itemHeight * lineCount;

        if (newHeight != viewHeight) {
            // The layout params are written only while viewHeight is still 0. Later height changes
            // reach the pager only through the measure spec below.
            if (viewHeight == 0)
                getLayoutParams().height = newHeight;
            viewHeight = newHeight;
        }

        if (viewHeight == 0) {
            viewHeight = itemHeight * lineCount;
            getLayoutParams().height = viewHeight;
        }

        // EXACTLY forces the computed height whatever the parent offers.
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newMeasureSpec);
    }

    /**
     * Поиск MultiEntryTimeView среди дочерних вью по позиции страницы.
     * @param position позиция
     * @return Возвращает MultiEntryTimeView, у которого позиция равняется позиции, или null
     */
    public MultiEntryTimeView getCurrentView(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a MultiEntryTimeView, or this cast throws. Pages are matched by
            // the position set through setPagerPosition, not by child index, so child order does
            // not matter.
            final MultiEntryTimeView child = (MultiEntryTimeView) getChildAt(i);
            if (child.getPagerPosition() == position)
                return child;
        }
        return null;
    }
}
