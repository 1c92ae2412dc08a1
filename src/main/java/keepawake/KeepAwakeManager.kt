package keepawake

/**
 * Keeps the screen awake while a player view plays. OneVideoPlayerView only holds one (its
 * setter ignores the value), so the type carries no members yet.
 */
interface KeepAwakeManager
