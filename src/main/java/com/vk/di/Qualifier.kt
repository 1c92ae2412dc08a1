/*
 * Open, empty class passed as the optional qualifier in component lookups.
 */
package com.vk.di

open class Qualifier<R>
