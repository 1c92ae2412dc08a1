/*
 * Contract for types that expose an identifier of any numeric type.
 */
package com.vk.dto.common

interface Identifiable {
    fun getId(): Number
}
