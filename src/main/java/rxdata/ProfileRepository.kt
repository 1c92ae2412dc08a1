package rxdata

/**
 * The profiles (authors, channels) of what the player shows, which the player screen hands to its
 * feature and the stream controller.
 */
class ProfileRepository
