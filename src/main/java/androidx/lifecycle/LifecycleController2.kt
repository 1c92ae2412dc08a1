/*
 * Declares companion accessors for a dispatch queue and a minimum lifecycle state; both always
 * throw NullPointerException.
 */
package androidx.lifecycle

class LifecycleController2 {
    companion object {
        @JvmStatic
        fun dispatchQueue(holder: LifecycleController2): DispatchQueue2 {
            throw NullPointerException()
        }

        @JvmStatic
        fun minState(holder: LifecycleController2): Lifecycle.State {
            throw NullPointerException()
        }
    }
}
