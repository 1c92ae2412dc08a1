package app.di.scope

import com.vk.di.Qualifier
import component.DiComponent
import kotlin.reflect.KClass

/**
 * Ключ, соответствующий привязке `DiComponent` к контейнеру внедрения зависимостей.
 *
 * @param C Тип компонента, в привязке которого участвует ключ.
 * @param kClass KClass компонента для привязки.
 * @param componentKey Уникальный идентификатор компонента для нескольких привязок.
 */
data class ComponentNodeKey<C: DiComponent>(
    val kClass: KClass<C>,
    val componentKey: Qualifier<*>? = null
): Key
