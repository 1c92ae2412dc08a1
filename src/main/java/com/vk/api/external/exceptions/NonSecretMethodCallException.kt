/*
 * An IllegalStateException subtype that carries only a caller-supplied message.
 */
package com.vk.api.external.exceptions

class NonSecretMethodCallException(message: String) : IllegalStateException(message) {}
