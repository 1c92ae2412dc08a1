package com.vk.di

/**
 * Tells apart two components of one class in a scope; the same thing as a Qualifier.
 */
typealias DiKey<R> = Qualifier<R>
