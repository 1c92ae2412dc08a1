package util.selector

import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * Selects a value by its class: the value itself when it is an instance of the class, else null.
 */
object ValueSelectorUtils {

    fun <T : Any> select(selector: KClass<T>, value: Any?): T? = selector.safeCast(value)
}
