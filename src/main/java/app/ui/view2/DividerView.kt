/*
 * Blank spacer view for RecyclerView lists. Its height is always 8dp, while its width follows the
 * parent's width spec. The companion wraps a new instance in a view holder.
 */
package app.ui.view2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

class DividerView(context: Context) : View(context) {
    /**
     * The parent's height spec is replaced by an exact 8dp, so any height in the layout params has
     * no effect on measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                HEIGHT, MeasureSpec.EXACTLY
            )
        )
    }

    companion object {
        private val HEIGHT = Screen.dp(8)

        class DividerViewHolder(view: DividerView) : RecyclerView.ViewHolder(view)

        /**
         * Each call creates a new DividerView. The holder it returns has no binding step.
         */
        fun createViewHolder(context: Context): RecyclerView.ViewHolder {
            val view = DividerView(context)

            return DividerViewHolder(view)
        }
    }
}
