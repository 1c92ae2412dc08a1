/*
 * Creates a new DefaultLocaleProvider on every call.
 */
package app.locale

public object LocaleProviderFactory {

    fun createLocaleProvider(): LocaleProvider {
        return DefaultLocaleProvider()
    }
}
