/*
 * Defines the contract for building a component of type A from a Resolver.
 */
package app.di2

import component.DiComponent

interface Factory<A : DiComponent> {
    fun create(resolver: Resolver): A
}
