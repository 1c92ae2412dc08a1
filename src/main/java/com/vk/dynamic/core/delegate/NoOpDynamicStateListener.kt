/*
 * Listener with no members that accepts any DynamicUseCase type.
 */
package com.vk.dynamic.core.delegate

class NoOpDynamicStateListener : DynamicStateListener<DynamicUseCase>
