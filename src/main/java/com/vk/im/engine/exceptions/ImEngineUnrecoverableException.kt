package com.vk.im.engine.exceptions

/** бросается при обнаружении проблемы, автоматически решаемой нельзя  */
class ImEngineUnrecoverableException : ImEngineException() {
    companion object {
        /**
         * Declared per class; the base class's serial id does not cover subclasses.
         */
        private const val serialVersionUID: Long = -5294565624661964163L
    }
}
