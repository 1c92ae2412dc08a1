/*
 * Fills the left and right padding areas of a RecyclerPaginatedView's recycler with a
 * theme-colored strip whenever the list shows its empty view or its progress view, or has no
 * children. The paint color is resolved when the decoration is built and again on each applyTheme
 * call, so draw uses the color of the last theme applied. One Rect is reused for both strips on
 * every draw.
 */
package listgrid

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.vk.core.ui.themes.Themable
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.ThemeAttrs

import theme.ThemeColors

/**
 * Draws strips over the side paddings of the recycler view while the empty view
 * or the progress view is visible, or while the list has no children.
 */
class PaddingStripDecoration : RecyclerPaginatedView.Decoration, Themable {

    private val dividerPaint = Paint()
    private val dividerRect = Rect()

    init {
        dividerPaint.color = resolveColor()
    }

    override fun draw(canvas: Canvas, view: RecyclerPaginatedView) {
        val emptyView: View = view.getEmptyView()
        val progressView: View? = view.getProgressView()
        val recyclerView: RecyclerView = view.getRecyclerView()

        val isEmpty = recyclerView.getChildCount() == 0
        val showEmptyView = emptyView.getVisibility() == View.VISIBLE
        // progressView may be null, and the safe call then yields null, which is not VISIBLE, so a
        // missing progress view counts as hidden.
        val showProgress = progressView?.getVisibility() == View.VISIBLE
        if (showEmptyView || showProgress || isEmpty) {
            val paddingLeft = recyclerView.getPaddingLeft()
            if (paddingLeft > 0) {
                dividerRect.set(0, 0, paddingLeft, view.getHeight())
                canvas.drawRect(dividerRect, dividerPaint)
            }
            val paddingRight = recyclerView.getPaddingRight()
            if (paddingRight > 0) {
                dividerRect.set(view.getWidth() - paddingRight, 0, view.getWidth(), view.getHeight())
                canvas.drawRect(dividerRect, dividerPaint)
            }
        }
    }

    private fun resolveColor(): Int = ThemeColors.resolveColor(ThemeAttrs.stripColor)

    override fun applyTheme() {
        dividerPaint.color = resolveColor()
    }
}
