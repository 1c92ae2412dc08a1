/*
 * Base for an OkHttp EventListener whose subclasses must let callers add call actions and remove
 * or replace CallEventListener instances.
 */
package app.net.events

import okhttp3.Call
import okhttp3.EventListener

abstract class CompositeEventListener(listeners: Array<CallEventListener>): EventListener() {
    interface CallAction {
        fun onCall(call: Call)
    }

    abstract fun addListener(listener: CallAction)

    abstract fun removeListener(listener: CallEventListener)

    abstract fun setListeners(listeners: Collection<CallEventListener>?)
}
