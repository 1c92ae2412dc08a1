package app.delegate

import kotlin.reflect.KProperty as k_2

/**
 * T is contravariant, so a delegate typed for Any serves any owner.
 */
interface PropertyDelegate<in T, V> {

    operator fun getValue(thisRef: T, property: k_2<*>): V

    operator fun setValue(thisRef: T, property: k_2<*>, value: V)

}
