package events

import okhttp3.Call

/**
 * Listeners for the events of the app's network calls.
 */
interface NetworkEventListener {

    /** Told when a call has finished, whether it succeeded or failed. */
    fun interface CallFinishedListener {
        fun onCallFinished(call: Call)
    }
}
