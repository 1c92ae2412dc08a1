/*
 * Holds one process-wide provider, created on first access to this object.
 */
package app.locale

object LocaleProviderHolder {
    val provider: LocaleProvider = LocaleProviderFactory.createLocaleProvider()
}
