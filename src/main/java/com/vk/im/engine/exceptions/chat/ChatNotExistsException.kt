/*
 * Engine exception subtype with no fields, created through the base no-argument constructor.
 */
package com.vk.im.engine.exceptions.chat

import com.vk.im.engine.exceptions.ImEngineException

class ChatNotExistsException : ImEngineException()
