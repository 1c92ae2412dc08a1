package chatapi

/**
 * The server API of a stream chat's settings.
 */
interface ChatSettingsApi
