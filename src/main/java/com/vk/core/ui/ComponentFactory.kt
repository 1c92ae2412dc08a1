package com.vk.core.ui

import android.content.Context
import components.ComponentView
import configs.ComponentConfig

internal object ComponentFactory {
    /**
     * Создаёт компонент, зависящий от конфигурации
     * @return компонент в формате [ComponentView]
     */
    fun create(context: Context, config: ComponentConfig): ComponentView =
        null!!
}
