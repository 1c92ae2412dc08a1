/*
 * Applies alpha and visibility to a fixed list of views together; each setter stores the value and
 * writes it to every view. Hidden views are set to INVISIBLE, so they keep their layout space.
 */
package live.sollevel.commonui.views

import android.view.View
import androidx.annotation.Keep

@Keep
class ViewsCollection(private val views: List<View>) {

    var alpha: Float = 1F
        set(alpha) {
            field = alpha
            views.forEach { it.alpha = alpha }
        }

    var isVisible: Boolean = true
        set(visible) {
            field = visible
            views.forEach { it.visibility = if (!visible) View.INVISIBLE else View.VISIBLE }
        }
}
