/*
 * Exception subtype with no message or cause, distinguished only by its type.
 */
package com.vk.dto.newsfeed.exceptions

class PostNotFoundException : Exception()
