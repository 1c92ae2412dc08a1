/*
 * Fills an app-start stats event with the current theme, accessibility, volume, locale and
 * installer values. enrich reads every value first and then returns event.copy with those fields
 * replaced, leaving the other fields as passed in. The statsTracker supplies only the first-launch
 * flag.
 */
package app.stats

import android.text.TextUtils
import app.stat.event.EventMapper
import com.vk.core.util.AppContextHolder
import com.vk.core.util.LocaleUtils
import com.vk.core.util.ThemeSettings
import com.vk.core.util.VersionUtils
import com.vk.core.util.VolumeObserver
import com.vk.stat.StatsTracker
import com.vk.stat.scheme.SchemeStat.TypeAppStarts
import com.vk.stat.scheme.SchemeStat.TypeAppStarts.SystemTheme
import installer.InstallerInfo
import java.util.Locale

internal class AppStartsEnricher(
    private val statsTracker: StatsTracker
) : EventMapper<TypeAppStarts> {

    override fun enrich(event: TypeAppStarts): TypeAppStarts {
        // Dark is reported only on API 29 and above when the theme name is exactly "dark"; every
        // other case, including older devices, maps to LIGHT.
        val isDarkTheme = VersionUtils.isAtLeastApi29() && ThemeSettings.theme() == "dark"
        val isAutoNight = ThemeSettings.isAutoNightMode()
        val isFirstLaunch = statsTracker.isFirstLaunch
        val systemTheme = if (isDarkTheme) SystemTheme.DARK else SystemTheme.LIGHT
        val colorTheme = ThemeSettings.themeColorIndex()
        val contrast = ThemeSettings.isHighContrast()
        val result = VolumeObserver.getVolumeLevel()
        val systemFontSize = ThemeSettings.isCompactMode()
        // True when the default locale lays text out right to left, because 1 is Android's RTL
        // layout-direction value.
        val umkaTextLanguage = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
        val systemLanguage = deviceName()
        val language = LocaleUtils.getSystemLanguage()
        val first = ThemeSettings.themeName()
        val second = ThemeSettings.accentColor().toString()
        return event.copy(
            deviceId = "android",
            deviceType = second,
            appLanguage = language,
            appTheme = first,
            isSystemNightMode = isAutoNight,
            isFirstStart = isFirstLaunch,
            systemTheme = systemTheme,
            colorTheme = colorTheme,
            isContrast = contrast,
            volume = result,
            systemFontSize = systemFontSize,
            umkaTextLanguage = umkaTextLanguage,
            systemLanguage = systemLanguage
        )
    }

    fun deviceName(): String {
        // Returns whatever InstallerInfo resolves for the app context, with "unknown" passed as
        // the fallback argument.
        return InstallerInfo.resolveInstaller(AppContextHolder.context, "unknown")
    }
}
