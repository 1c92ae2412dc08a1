package app.di.scope

import app.di2.Resolver
import com.vk.di.context.ScopedDiContext
import component.DiComponent
import kotlin.reflect.KClass

/**
 * Реализация `Resolver`, используемая для связывания компонента с помощью scopes.
 */
class ComponentResolver(
    private val context: ScopedDiContext
) : Resolver {
    
    /**
     * Список всех узлов, созданных `ComponentResolver`.
     */
    val nodes: MutableList<ComponentNode> = ArrayList()

    override fun <C : DiComponent> resolve(kClass: KClass<C>): C {
        // The key carries no qualifier, so it only matches unqualified bindings for this selector.
        val key = ComponentNodeKey(kClass)
        // Поиск существующей привязки с заданным ключом в текущем контексте.
        context.getExisting(key)?.let {
            // новая привязка не нужна, вернем существующую.
            return it as C
        }
        // иначе создаем привязку в подходящем контексте и запоминаем узел
        return context.getOwnerContext(key).createInstance(key).also {
            // Only newly created nodes are recorded, and an existing binding found by lookup adds
            // nothing.
            nodes += it
        }.holder as C
    }
}
