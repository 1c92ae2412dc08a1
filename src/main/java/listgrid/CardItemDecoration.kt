/*
 * Groups a RecyclerView's items into cards using bit flags that the adapter returns from
 * getSpanSize: CardsAdapter.TOP marks the first item of a card and BOTTOM the last. getItemOffsets
 * spaces items by those flags, and onDraw walks the visible children to paint one rounded
 * rectangle per card.
 */
package listgrid

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.lists.CardsAdapter

/**
 * Draws the list's items in cards, as its [adapter] groups them: a rounded background behind each
 * card, and the offsets set by [setOffsets] around each item (on phones the cards span the width).
 */
class CardItemDecoration(
    recyclerView: RecyclerView,
    private val adapter: CardsAdapter,
    private val isPhoneLayout: Boolean,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x14808080 }
    private val radius = Screen.dpFloat(8f)
    private val offsets = Rect()
    private val card = RectF()

    /**
     * Lets the list run its own draw pass, which the card backgrounds painted in onDraw depend on.
     */
    init {
        recyclerView.setWillNotDraw(false)
    }

    fun setOffsets(left: Int, top: Int, right: Int, bottom: Int) {
        offsets.set(left, top, right, bottom)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val block = adapter.getSpanSize(position)
        // Only a card's first and last items get vertical offsets, so the items inside a card
        // touch; on phones the left and right offsets are zero.
        val side = if (isPhoneLayout) 0 else offsets.left
        outRect.set(side, if (block and CardsAdapter.TOP != 0) offsets.top else 0, if (isPhoneLayout) 0 else offsets.right,
            if (block and CardsAdapter.BOTTOM != 0) offsets.bottom else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // NaN means no card is open. A card opens at a TOP item or at the first visible child, and
        // closes at a BOTTOM item or at the last child. For example, flags [none, BOTTOM, TOP,
        // none] draw two cards: children 0–1 and children 2–3.
        var top = Float.NaN
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val block = adapter.getSpanSize(position)
            if (block and CardsAdapter.TOP != 0 || top.isNaN()) top = child.top.toFloat()
            if (block and CardsAdapter.BOTTOM != 0 || i == parent.childCount - 1) {
                card.set(child.left.toFloat(), top, child.right.toFloat(), child.bottom.toFloat())
                canvas.drawRoundRect(card, radius, radius, paint)
                top = Float.NaN
            }
        }
    }
}
