package com.vk.di

/**
 * Tells apart two components of one class in a scope.
 */
open class DiKey<out R>
