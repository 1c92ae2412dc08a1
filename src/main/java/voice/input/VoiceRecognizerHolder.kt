/*
 * recognizerProvider must be assigned before recognizer is read, or lateinit throws.
 */
package voice.input

object VoiceRecognizerHolder {

    lateinit var recognizerProvider: Lazy<VoiceRecognizer>

    val recognizer: VoiceRecognizer get() = recognizerProvider.value
}
