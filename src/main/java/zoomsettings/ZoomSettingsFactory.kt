package zoomsettings

object ZoomSettingsFactory {

    /** A new settings instance on every call. */
    @JvmStatic
    fun create(): ZoomSettings = ZoomSettings()
}
