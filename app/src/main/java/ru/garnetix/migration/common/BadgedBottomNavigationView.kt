/*
 * Extends the Material bottom navigation bar with two kinds of badge. The first is a ring-and-dot
 * circle drawn over one item in dispatchDraw, with the item chosen by showBadge. The second is a
 * set of counter views inflated into item views by updateBadges and taken out by removeBadge or
 * clearBadge. Colours and radii come from XML attributes read once at construction. Both kinds
 * find items by child index inside the menu view, so they depend on the order of the menu's items.
 */
package ru.garnetix.migration.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView
import ru.garnetix.R
import ru.garnetix.migration.entity.Badges

class BadgedBottomNavigationView(context: Context, attrs: AttributeSet) :
    BottomNavigationView(context, attrs) {
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var radius = 0f
    private var strokeRadius = 0f

    /**
     * Index of the menu item that gets the drawn dot; NO_BADGE_POSITION (-1) means no dot is
     * drawn.
     */
    private var badgePosition = NO_BADGE_POSITION

    init {
        readAttrs(context, attrs)
        // While a dot is shown, each selection triggers a redraw so the dot is repainted after the
        // selection change.
        super.setOnNavigationItemSelectedListener { item ->
            if (badgePosition > NO_BADGE_POSITION) invalidate()
            false
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so the circles land on top of the item icons and labels.
        super.dispatchDraw(canvas)
        if (badgePosition > NO_BADGE_POSITION) {
            val linearLayout = getChildAt(0) as ViewGroup
            val bottomNavigationItemView = linearLayout.getChildAt(badgePosition) as ViewGroup
            // The item's first child anchors the dot; an item with no children skips drawing.
            val smallCircle = bottomNavigationItemView.getChildAt(0) ?: return
            // Example: menu left 0, item right 300 and anchor left 40 give cx 260, as far in from
            // the item's right edge as the anchor is from its left.
            val cx = (linearLayout.left + bottomNavigationItemView.right - smallCircle.left).toFloat()
            val cy = smallCircle.bottom.toFloat()
            // The larger stroke circle goes first so the fill covers its centre, leaving an outer
            // ring.
            canvas.drawCircle(cx, cy, strokeRadius, strokePaint)
            canvas.drawCircle(cx, cy, radius, badgePaint)
        }
    }

    private fun readAttrs(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BadgedBottomNavigationView)
        // Attributes are read by index within the styleable; missing colours fall back to
        // transparent and missing sizes to 0, so no dot shows without them.
        badgePaint.color = ta.getColor(0, Color.TRANSPARENT)
        strokePaint.color = ta.getColor(2, Color.TRANSPARENT)
        radius = ta.getDimension(1, 0f)
        labelVisibilityMode = LABEL_VISIBILITY_LABELED
        val stroke = ta.getDimension(3, 0f)
        // Outer radius of the ring, e.g. radius 4 plus stroke 2 gives 6.
        strokeRadius = radius + stroke
        ta.recycle()
    }

    @SuppressLint("RestrictedApi")
    fun disableShiftMode() {

        val menuView = getChildAt(0) as BottomNavigationMenuView

        for (i in 0 until menuView.childCount) {

            val item = menuView.getChildAt(i) as BottomNavigationItemView

            item.setShifting(false)

            // set once again checked value, so view will be updated

            val data = item.itemData

            data?.isChecked?.let {
                item.setChecked(it)
            }

        }

    }

    fun updateBadges(badges: Badges) {
        val bottomBar = getChildAt(0) as ViewGroup
        val categories = bottomBar.getChildAt(3) as ViewGroup
        val chat = bottomBar.getChildAt(4) as ViewGroup
        // Old counters are removed first so repeated calls do not stack a second counter in the
        // same item.
        removeBadge(categories.id)
        removeBadge(chat.id)

        // Inflated without attaching so each counter is added only when its count is above zero.
        val countBadge = LayoutInflater.from(context).inflate(R.layout.layout_cart_counter_menu,
            categories, false)
        val moreCountBadge = LayoutInflater.from(context).inflate(R.layout.layout_cart_counter_menu,
            chat, false)
        countBadge.findViewById<MaterialTextView>(R.id.notification_badge).text = badges.entries.toString()
        moreCountBadge.findViewById<MaterialTextView>(R.id.notification_badge).text = badges.chat.toString()

        if (badges.entries>0) categories.addView(countBadge)
        if (badges.more>0) chat.addView(moreCountBadge)

    }

    override fun removeBadge(itemId: Int) {
        val badge = findViewById<BottomNavigationItemView>(itemId)
        // Only an item holding exactly three children is changed; the third is taken to be the
        // counter added by updateBadges.
        if (badge.childCount == 3) {
            badge?.removeViewAt(2)
        }
    }

    fun showBadge(itemPosition: Int) {
        // Invalidating runs dispatchDraw, which draws the dot at the new index; passing -1 hides
        // it.
        badgePosition = itemPosition
        invalidate()
    }

    fun clearBadge() {
        // Removes counters from items 0, 2, 3 and 4; the dot set by showBadge is left as is.
        val bottomBar = getChildAt(0) as ViewGroup
        val orders = bottomBar.getChildAt(0) as ViewGroup
        val chat = bottomBar.getChildAt(2) as ViewGroup
        val more = bottomBar.getChildAt(4) as ViewGroup
        removeBadge(orders.id)
        removeBadge(chat.id)
        removeBadge(more.id)
        removeBadge((bottomBar.getChildAt(3) as ViewGroup).id)
    }

    companion object {
        private const val NO_BADGE_POSITION = -1
    }
}
