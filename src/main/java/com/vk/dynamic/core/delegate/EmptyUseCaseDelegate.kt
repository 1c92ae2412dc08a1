/*
 * Declares the no-op UseCaseDelegate that BaseDynamicDelegate takes as its default when none is
 * passed.
 */
package com.vk.dynamic.core.delegate

class EmptyUseCaseDelegate : UseCaseDelegate<DynamicUseCase>
