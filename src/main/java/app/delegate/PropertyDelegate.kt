/*
 * Operator getValue/setValue contract that lets implementations back Kotlin properties declared
 * with `by`.
 */
package app.delegate

import kotlin.reflect.KProperty

interface PropertyDelegate<in T, V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

}
