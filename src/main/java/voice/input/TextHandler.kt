/*
 * Wraps a string callback as a TextHandler through the of factory.
 */
package voice.input

abstract class TextHandler {

    companion object {

        fun of(f: (String) -> Unit): TextHandler = FunctionTextHandler(f)

        private class FunctionTextHandler(val f: (String) -> Unit) : TextHandler()
    }
}
