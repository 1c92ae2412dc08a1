/*
 * Single-method factory that builds one DiComponent from a ComponentContext.
 */
package app.di2

import component.DiComponent

fun interface Creator<out A : DiComponent> {
    fun create(context: ComponentContext): A
}
