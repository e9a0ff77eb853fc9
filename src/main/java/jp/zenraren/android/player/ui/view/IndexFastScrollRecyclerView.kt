package jp.zenraren.android.player.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SectionIndexer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with an index bar down its right edge: the bar lists the sections of the
 * adapter's SectionIndexer, and a touch on a section scrolls to that section's first row.
 */
class IndexFastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private val density = resources.displayMetrics.density
    private val barWidth = 20 * density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 11 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    private var indexer: SectionIndexer? = null
    private var sections: Array<Any?> = emptyArray()
    private var indexBarVisible = true
    private var marginBottom = 0f

    /** The adapter that gives the sections: one part of the list's adapter, which the caller sets. */
    fun <T> setSectionIndexerAdapter(adapter: T) where T : Adapter<*>, T : SectionIndexer {
        indexer = adapter
        updateSections()
    }

    /** Rereads the sections from the indexer, after the list's contents changed. */
    fun updateSections() {
        sections = indexer?.sections?.map { it }?.toTypedArray() ?: emptyArray()
        invalidate()
    }

    /** Space in dp kept free under the index bar. */
    fun setIndexbarMarginBottom(dp: Int) {
        marginBottom = dp * density
        invalidate()
    }

    /** Shows or hides the index bar; the list keeps room for it on its right while it shows. */
    fun setIndexBarVisibilityWithPadding(visible: Boolean) {
        indexBarVisible = visible
        setPadding(paddingLeft, paddingTop, if (visible) barWidth.toInt() else 0, paddingBottom)
        invalidate()
    }

    private fun barHeight() = height - paddingTop - marginBottom

    override fun draw(c: Canvas) {
        super.draw(c)
        if (!indexBarVisible || sections.isEmpty()) return
        val step = barHeight() / sections.size
        val x = width - barWidth / 2
        sections.forEachIndexed { i, section ->
            c.drawText(section.toString(), x, paddingTop + step * i + step / 2 + textPaint.textSize / 3, textPaint)
        }
    }

    private fun sectionAt(y: Float): Int =
        ((y - paddingTop) / barHeight() * sections.size).toInt().coerceIn(0, sections.size - 1)

    private var scrollingByBar = false

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val onBar = indexBarVisible && sections.isNotEmpty() && e.x >= width - barWidth
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> scrollingByBar = onBar
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrollingByBar) {
                scrollingByBar = false
                return true
            }
        }
        if (!scrollingByBar) return super.onTouchEvent(e)
        val position = indexer?.getPositionForSection(sectionAt(e.y)) ?: return true
        val manager = layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, 0)
        } else {
            scrollToPosition(position)
        }
        return true
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && indexBarVisible && sections.isNotEmpty() && e.x >= width - barWidth) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }
}
