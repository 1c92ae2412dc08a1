/*
 * Internal unchecked exception with no message or cause; its type alone identifies it.
 */
package com.vk.catalog2.core.error

internal class NestedListTransformerUnknownType : RuntimeException()
