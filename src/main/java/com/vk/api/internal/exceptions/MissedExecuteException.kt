/*
 * Exception with no message, cause or extra state.
 */
package com.vk.api.internal.exceptions

class MissedExecuteException : kotlin.Exception()
