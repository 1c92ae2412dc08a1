package app.vk.scope

import com.vk.api.base.ApiScopeSettings

/**
 * Хелпер для добавления нужных скоупов
 */
object MessageScopeUtils {

    // Добавить скоуп контактов, если он нужен
    @JvmStatic
    fun appendContactScope(scope: String): String {
        // No duplicate check. An empty scope becomes ",contact".
        if (ApiScopeSettings.instance.needsContactScope()) {
            return "$scope,contact"
        }
        return scope
    }

}
