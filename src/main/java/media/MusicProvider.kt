package media

/**
 * The host's music service, as the media provider hands it out; no file calls a member of it.
 */
interface MusicProvider
