/*
 * Single-method converter from a Throwable to an ErrorState, or null.
 */
package com.vk.lists

fun interface ErrorMapper {
    fun mapError(throwable: Throwable): ErrorState?
}
