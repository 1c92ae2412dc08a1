package zoomsettings

/**
 * Settings of the zoom feature.
 */
class ZoomSettings
