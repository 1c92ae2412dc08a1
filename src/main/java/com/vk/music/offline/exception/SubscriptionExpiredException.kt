/*
 * Declares an unchecked, argument-less exception type with no message or cause.
 */
package com.vk.music.offline.exception

class SubscriptionExpiredException : RuntimeException()
