/*
 * A LinearLayout that inflates a counter layout into itself and exposes setters for its video-age
 * and views-count text fields. The fields are looked up by id on first use, after init has
 * inflated the layout, and a missing child throws there.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import live.sollevel.commonui.R.id as Ids
import live.sollevel.commonui.R.layout as Layouts

class ViewsCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val videoAge: TextView by lazy { findViewById<View>(Ids.videoAge) as TextView }
    private val viewsCount: TextView by lazy { findViewById<View>(Ids.viewsCount) as TextView }

    init {
        inflate(context, Layouts.viewsCounter, this)
    }

    fun setVideoAge(text: String) {
        videoAge.text = text
    }

    fun setViewsCount(text: String) {
        viewsCount.text = text
    }
}
