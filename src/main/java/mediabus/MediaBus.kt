package mediabus

/**
 * The bus of media property changes.
 */
class MediaBus
