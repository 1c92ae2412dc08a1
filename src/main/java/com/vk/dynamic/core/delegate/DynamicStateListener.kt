/*
 * Marker interface with no members, contravariant in its use case type.
 */
package com.vk.dynamic.core.delegate

interface DynamicStateListener<in T : DynamicUseCase>
