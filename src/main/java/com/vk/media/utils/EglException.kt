/*
 * Declares an unchecked exception type that carries no message or cause.
 */
package com.vk.media.utils

class EglException : RuntimeException()
