/*
 * Exception type carrying an optional message, which defaults to none.
 */
package com.vk.dto.stories.model.web

class ClipBoxException(message: String? = null) : Exception(message)
