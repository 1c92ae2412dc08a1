/*
 * Plain checked Exception outside the ImEngineException hierarchy, carrying no message or cause.
 */
package com.vk.im.engine.exceptions.chat

class AlreadyInChatException : Exception()
