package subtitle

/**
 * One subtitle cue handed to the player's subtitle listeners for rendering.
 */
class SubtitleCue
