package playerstate

/**
 * The key event behind a seek: a press (repeated while the key is held) or the release of the key.
 */
sealed interface SeekKey {
    class Press(val isRepeated: Boolean) : SeekKey

    object Release : SeekKey
}
