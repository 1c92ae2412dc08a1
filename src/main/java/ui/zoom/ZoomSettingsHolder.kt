package ui.zoom

import settings.ZoomSettings

/**
 * Holds one ZoomSettings instance, set at construction and never reassigned.
 */
class ZoomSettingsHolder(val settings: ZoomSettings) {
}
