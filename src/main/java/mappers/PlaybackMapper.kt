package mappers

/**
 * The playback mapper that TvMapperComponent hands out.
 */
class PlaybackMapper
