package app.di.scope

import component.DiComponent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Узел, хранящий информацию о компоненте Di в рамках реализации scope-ов.
 *
 * @param key Key этого узла.
 * @param holder Инстанс компонента.
 */
class ComponentNode(
    val key: ComponentNodeKey<*>,
    val holder: DiComponent,
): ScopeEntry() {
    /**
     * Множество родительских узлов этого узла.
     */
    val children2 = CopyOnWriteArraySet<ScopeEntry>()
}
