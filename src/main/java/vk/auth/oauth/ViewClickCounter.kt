package vk.auth.oauth

import analytics.AnalyticsLogger
import android.view.View

internal class ViewClickCounter {
    /**
     * Attach to view to count clicks.
     * @param counterLimit number of clicks after which the action is triggered
     */
    fun attachClickListener(view: View?, counterLimit: Int = 5) {
        // The count is never reset, so every click from the limit onward logs again.
        var counter = 0
        view?.setOnClickListener {
            counter++
            if (counter >= counterLimit) AnalyticsLogger.instance().log(it.context)
        }
    }
}
