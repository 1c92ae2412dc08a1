/*
 * Lazily inflates a ViewStub found by id under a root view, keeps the inflated view, and passes it
 * to onInflated once.
 */
package app.viewstub

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes

open class ViewStubHolder(
        @IdRes private val stubId: Int,
        private val root: View
) {
    private var inflated = false
    private var inflatedView: View? = null

    fun getContext(): Context = root.context

    fun getInflatedView(): View? = inflatedView

    fun setInflatedView(view: View?) {
        inflatedView = view
    }

    fun findStub(): ViewStub = root.findViewById(stubId)

    // Subclasses override this to handle the inflated view
    open fun onInflated(view: View) {
        throw NullPointerException()
    }

    fun isInflated() = inflated

    /**
     * Repeated calls return early, so the stub is inflated and onInflated runs at most once; the
     * flag is set before the callback runs.
     */
    fun inflate() {
        if (isInflated()) {
            return
        }
        inflatedView = findStub().inflate()
        inflated = true
        onInflated(inflatedView!!)
    }
}
