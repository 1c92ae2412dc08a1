/*
 * Declares an empty marker interface, ErrorResponse, nested in ErrorTypes; ErrorDataSerializer
 * handles this type.
 */
package com.vk.superapp.base.js.bridge

interface ErrorTypes {
    interface ErrorResponse
}
