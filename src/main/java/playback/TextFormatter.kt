package playback

/**
 * A playback that the cast notification's play/pause action toggles in place of the remote media
 * client (see CastMediaIntentReceiver).
 */
interface TextFormatter {
    fun togglePlayback()
}
