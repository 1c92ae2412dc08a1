/*
 * Declares a memberless interface typed by a DynamicUseCase, which BaseDynamicDelegate accepts
 * contravariantly through `in`.
 */
package com.vk.dynamic.core.delegate

interface UseCaseDelegate<UseCase : DynamicUseCase>
