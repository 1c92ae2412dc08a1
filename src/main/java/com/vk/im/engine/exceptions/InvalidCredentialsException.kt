/*
 * ImEngineException subtype without a message, told apart from others only by its class.
 */
package com.vk.im.engine.exceptions

class InvalidCredentialsException : ImEngineException()
