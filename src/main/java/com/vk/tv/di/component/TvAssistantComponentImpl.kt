/*
 * Creates a TvAssistantManagerImpl the first time assistantManager is read and returns that same
 * instance afterwards. The Factory ignores the Resolver because nothing else is needed.
 */
package com.vk.tv.di.component

import com.vk.tv.base.assistants.TvAssistantManager
import com.vk.tv.base.assistants.TvAssistantManagerImpl
import kotlin.lazy
import app.di2.Factory as ComponentFactory
import app.di2.Resolver

internal class TvAssistantComponentImpl : TvAssistantComponent {
    class Factory : ComponentFactory<TvAssistantComponent> {
        override fun create(c: Resolver): TvAssistantComponent = TvAssistantComponentImpl()
    }

    override val assistantManager: TvAssistantManager by lazy {
        TvAssistantManagerImpl()
    }
}
