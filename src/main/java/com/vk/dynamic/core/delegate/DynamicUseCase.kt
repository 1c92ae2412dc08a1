/*
 * Declares the empty marker type that bounds the use-case generics of the delegate types.
 */
package com.vk.dynamic.core.delegate

interface DynamicUseCase
