/*
 * A ScrollView over one column of fixed-height rows with a blank row at each end. setItems and
 * setSelection change the rows and the selection directly. User scrolling reaches the selection
 * only through settle: each scroll change restarts its 100 ms delay, so it runs once scrolling has
 * been quiet for that long.
 */
package com.zs.camera.appearance.ui.huoshan.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zs.camera.appearance.R

/**
 * 竖向滚轮：三行可见，中间一行为选中项；滚动停下后对齐到最近的一项，选中项变化时回调 onSelected
 */
class WheelView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    open class OnWheelViewListener {
        open fun onSelected(selectedIndex: Int, item: String) {}
    }

    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * 40 dp in pixels, truncated; at density 2.75 a row is 110 px.
     */
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private var items: List<String> = emptyList()
    private var selectedIndex = 0
    private var listener: OnWheelViewListener? = null

    /** Runs once scrolling has stopped: snaps to the nearest item and reports a changed selection. */
    private val settle = Runnable {
        // Rounds to the nearest row. With 110 px rows, scrollY 164 gives (164 + 55) / 110 = 1 and
        // scrollY 165 gives 2. The clamp keeps the index within items and gives 0 for an empty
        // list.
        val index = ((scrollY + itemHeight / 2) / itemHeight).coerceIn(0, (items.size - 1).coerceAtLeast(0))
        // The smooth scroll fires onScrollChanged again, so settle reruns and stops once scrollY
        // is aligned and the index is unchanged.
        if (scrollY != index * itemHeight) smoothScrollTo(0, index * itemHeight)
        if (index != selectedIndex && index < items.size) {
            selectedIndex = index
            highlight()
            listener?.onSelected(index, items[index])
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(column)
    }

    fun setItems(list: List<String>) {
        items = list
        column.removeAllViews()
        // A blank row above and below lets the first and last items reach the middle row.
        (listOf("") + list + listOf("")).forEach {
            column.addView(TextView(context).apply {
                text = it
                gravity = Gravity.CENTER
                textSize = 18f
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
        }
        highlight()
    }

    /**
     * Does not call the listener itself.
     */
    fun setSelection(position: Int) {
        selectedIndex = position.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        highlight()
        post { scrollTo(0, selectedIndex * itemHeight) }
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    /**
     * The view is exactly three rows tall whatever the parent asks. So at scrollY = i ×
     * itemHeight, item i (child i + 1) sits in the middle row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * 3, MeasureSpec.EXACTLY))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        removeCallbacks(settle)
        postDelayed(settle, 100)
    }

    /**
     * Colours the child at selectedIndex + 1 as selected, skipping the blank first row.
     */
    private fun highlight() {
        for (i in 0 until column.childCount) {
            (column.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(context, if (i == selectedIndex + 1) R.color.colorAccent else R.color.color_999999)
            )
        }
    }
}
