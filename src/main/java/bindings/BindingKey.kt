package bindings

import com.vk.di.DiKey
import component.DiComponent
import kotlin.reflect.KClass

/**
 * What a scope is asked for: a component class and, where there can be several, the qualifier.
 */
data class BindingKey<C : DiComponent>(
    val type: KClass<C>,
    val qualifier: DiKey<*>?,
)
