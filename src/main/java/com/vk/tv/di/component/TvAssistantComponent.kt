/*
 * Unscoped DI contract that hands out the TV assistant manager.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.base.assistants.TvAssistantManager

interface TvAssistantComponent : DiUnscopedComponent {
    val assistantManager: TvAssistantManager
}
