package utils

import kotlin.reflect.KProperty

/**
 * A lazy value that can be dropped: made by initializer on first read, made anew after reset.
 */
class Resettable<T>(private val initializer: () -> T) {
    private var value: T? = null
    private var made = false

    val current: T
        get() {
            if (!made) {
                value = initializer()
                made = true
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

    fun reset() {
        value = null
        made = false
    }
}

fun <T> resettable(initializer: () -> T): Resettable<T> = Resettable(initializer)

operator fun <T> Resettable<T>.getValue(thisRef: Any?, property: KProperty<*>): T = current
