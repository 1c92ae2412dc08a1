/*
 * Unchecked exception whose type alone carries meaning; it has no message or cause.
 */
package com.vk.httpexecutor.api.exceptions

class NetworkFallbackCountException : RuntimeException()
