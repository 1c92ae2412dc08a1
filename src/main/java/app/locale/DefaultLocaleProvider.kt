/*
 * Supplies the device's current locales as a snapshot of LocaleEntry values, and turns tag strings
 * into LanguageTag objects. The snapshot is rebuilt only when the platform hands back a different
 * LocaleList instance.
 */
package app.locale

import android.os.LocaleList
import java.util.Locale

class DefaultLocaleProvider : LocaleProvider {
    private val lock = Any()
    private var cachedLocaleList: LocaleList? = null
    private var cachedLocales: LocaleSnapshot? = null

    override val localeList: LocaleSnapshot
        get() {
            val platformList = LocaleList.getDefault()
            return synchronized(lock) {
                val cached = cachedLocales
                // This is an identity check: the same LocaleList instance returns the cached
                // snapshot object, while a new instance, even with equal contents, rebuilds it.
                if (cached == null || platformList !== cachedLocaleList) {
                    val locales = (0 until platformList.size()).map { LocaleEntry(LocaleLanguageTag(platformList[it])) }
                    cachedLocaleList = platformList
                    LocaleSnapshot(locales).also { cachedLocales = it }
                } else {
                    cached
                }
            }
        }

    override fun forLanguageTag(languageTag: String): LanguageTag {
        return LocaleLanguageTag(Locale.forLanguageTag(languageTag))
    }
}
