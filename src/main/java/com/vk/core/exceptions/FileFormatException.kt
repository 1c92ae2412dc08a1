package com.vk.core.exceptions

import java.io.IOException

/**
 * Thrown when an attempt is made to use a file
 * which has an unsupported format.
 */
class FileFormatException : IOException() {
    companion object {
        /**
         * A fixed serial id keeps serialized instances compatible across builds.
         */
        const val serialVersionUID = -2140185920128758205L
    }
}
