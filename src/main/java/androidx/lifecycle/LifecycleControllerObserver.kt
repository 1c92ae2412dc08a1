/*
 * Reacts to lifecycle events for a LifecycleController2 holder. A destroyed owner cancels the job;
 * in every other state the holder's dispatch queue is invoked. Both job and stateHolder must be
 * assigned before the first event arrives.
 */
package androidx.lifecycle

import kotlinx.coroutines.Job

internal class LifecycleControllerObserver : LifecycleEventObserver {
    lateinit var job: Job
    lateinit var stateHolder: LifecycleController2
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        val lifecycle = source.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
            throw NullPointerException()
        }
        val lifecycle2 = source.lifecycle
        // States compare by ordinal, so an owner below the holder's minimum state takes this
        // branch.
        if (lifecycle2.currentState < LifecycleController2.minState(stateHolder)) {
            LifecycleController2.dispatchQueue(stateHolder)
            throw NullPointerException()
        }
        LifecycleController2.dispatchQueue(stateHolder)
        throw NullPointerException()
    }
}
