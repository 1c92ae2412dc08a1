package improgress

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.dispatch2.BaseFragment2
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * Shows the screen's progress bar while the messenger loads: visible from start until reset.
 */
class ProgressComponent(private val config: Any?, private val progressBar: MaterialProgressBar) : BaseFragment2() {

    /** The component's view is the progress bar the screen already holds. */
    fun createView(context: Context, parent: ViewGroup, savedInstanceState: Bundle?): View = progressBar

    override fun start() {
        progressBar.visibility = View.VISIBLE
    }

    fun reset() {
        progressBar.visibility = View.GONE
    }
}
