package delegates

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * A nullable value held by the owner; it starts as null.
 */
fun <T> stateDelegate(): ReadWriteProperty<Any?, T?> = Delegates.observable(null) { _, _, _ -> }

/**
 * A nullable value held by the owner, starting as null; onChanged gets every new value after it
 * is stored.
 */
fun <T> observableStateDelegate(onChanged: (T?) -> Unit): ReadWriteProperty<Any?, T?> =
    Delegates.observable(null) { _, _, new -> onChanged(new) }
