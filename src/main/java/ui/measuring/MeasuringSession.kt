/*
 * Contract for a session that can be started, attached to a view, and finished or cancelled.
 */
package ui.measuring

import android.view.View

interface MeasuringSession {
    fun attachView(view: View)

    fun finish()

    fun cancel()

    fun start()
}
