package observer

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The observers of a state, told of each new value; safe to change while it is walked.
 */
class ObserverList : CopyOnWriteArrayList<(Any?) -> Unit>()
