/*
 * Each companion helper throws every time it is called, with the description as the message:
 * failIfInvalid throws IllegalArgumentException and failIfIllegalState throws
 * IllegalStateException.
 */
package checks

class ArgumentChecks private constructor() {

    companion object {
        @JvmStatic
        fun failIfInvalid(description: String) {
            throw IllegalArgumentException(description)
        }

        @JvmStatic
        fun failIfIllegalState(description: String) {
            throw IllegalStateException(description)
        }
    }
}
