/*
 * Unchecked exception with no message or cause, told apart from others only by its type.
 */
package com.vk.httpexecutor.api.exceptions

class NetworkFallbackHostException : RuntimeException()
