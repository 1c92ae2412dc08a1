/*
 * Wraps one ZoomSettings instance in a read-only property.
 */
package ui.zoom

import zoomsettings.ZoomSettings

class ZoomSettingsHolder(val settings: ZoomSettings) {
}
