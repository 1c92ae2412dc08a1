/*
 * Abstract hook through which a creator is bound to a component class.
 */
package app.di4

import app.di2.Creator
import kotlin.reflect.KClass
import component.DiComponent

abstract class DiConfigurator {

    abstract fun <C : DiComponent> configure(clazz: KClass<C>, creator: Creator<C>)
}
