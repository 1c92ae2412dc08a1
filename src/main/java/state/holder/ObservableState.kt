/*
 * Holds an atomic state slot, which starts at Sentinel.instance, together with an observer list.
 */
package state.holder

import observer.ObserverList
import java.util.concurrent.atomic.AtomicReference

class ObservableState {
    val state = AtomicReference<Any>(Sentinel.instance)
    val observers = ObserverList()
}
