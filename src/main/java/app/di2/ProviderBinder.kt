/*
 * Adapts a Creator to Binder2; bind ignores the key and just calls the creator.
 */
package app.di2

import com.vk.di.DiKey
import component.DiComponent

class ProviderBinder<C1 : DiComponent, out C2, out K : DiKey<C2>>(
    val factory: Creator<C1>
) : Binder2 {

    override fun bind(context: ComponentContext, key: DiKey<*>?): DiComponent =
        factory.create(context)
}
