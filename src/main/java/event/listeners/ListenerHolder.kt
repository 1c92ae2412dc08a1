/*
 * Wrapper class holding a single DelegateListener in its delegate property.
 */
package event.listeners

import listeners.delegate.DelegateListener

class ListenerHolder(val delegate: DelegateListener)
