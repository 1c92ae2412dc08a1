/*
 * Engine exception subtype with no fields, told apart from others only by its type.
 */
package com.vk.im.engine.exceptions

class ApiChannelNotFoundException : ImEngineException()
