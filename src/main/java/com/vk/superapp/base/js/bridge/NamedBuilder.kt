/*
 * Declares a builder contract whose withName returns a NamedBuilder, allowing chained calls.
 */
package com.vk.superapp.base.js.bridge

interface NamedBuilder {
    fun withName(name: String): NamedBuilder
}
