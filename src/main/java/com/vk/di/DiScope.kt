/*
 * Open generic class with no members, so it can be subclassed for any type argument A.
 */
package com.vk.di

open class DiScope<A>
