package tvsettings

/**
 * The rows of the settings screen. Default is the autoplay switch, the only row there is.
 */
enum class TvSettingItem {
    Default,
}
