/*
 * ImEngineException subtype with no message or cause, told apart from others only by its type.
 */
package com.vk.im.engine.exceptions.attach

import com.vk.im.engine.exceptions.ImEngineException

class AttachDownloadException : ImEngineException()
