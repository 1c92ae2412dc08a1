/*
 * ImEngineException subtype without a message, told apart from others only by its type.
 */
package com.vk.im.engine.exceptions

class ApiNotImplementedException : ImEngineException()
