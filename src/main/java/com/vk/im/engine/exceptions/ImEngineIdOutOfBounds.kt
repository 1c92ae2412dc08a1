/*
 * The message defaults to null, so toString then returns the text
 * ImEngineLocalIdOutOfBounds(null).
 */
package com.vk.im.engine.exceptions

class ImEngineIdOutOfBounds(reason : String? = null) : ImEngineException(reason) {
  override fun toString() = "ImEngineLocalIdOutOfBounds($message)"
}
