/*
 * Contract for looking up a component instance by its Kotlin class.
 */
package app.di2

import component.DiComponent
import kotlin.reflect.KClass

interface Resolver {
    fun <C : DiComponent> resolve(selector: KClass<C>): C
}
