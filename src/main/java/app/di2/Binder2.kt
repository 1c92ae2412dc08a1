/*
 * Contract for producing a DiComponent from a context and an optional key.
 */
package app.di2

import com.vk.di.DiKey
import component.DiComponent

interface Binder2 {
    fun bind(context: ComponentContext, key: DiKey<*>?): DiComponent
}
