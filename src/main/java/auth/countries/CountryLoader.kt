/*
 * Reads countries from a per-language asset file, caches each successful list by language for the
 * life of the process, and picks a default country from the SIM country code, then the locale,
 * then "RU", then Country.getDefault(). A file that can't be read or parsed, or has no rows, falls
 * back to English, and to an empty list if English fails too.
 */
package auth.countries

import android.content.Context
import android.telephony.TelephonyManager
import com.vk.auth.enterphone.choosecountry.Country
import superapp.config.SuperAppApi
import java.util.Locale

object CountryLoader {

    private val countriesCache = mutableMapOf<String, List<Country>>()

    private var testMode = false

    fun setTestMode(testMode: Boolean) {
        // Использовать только для тестирования
        CountryLoader.testMode = testMode
    }

    fun getCountries(context: Context) = loadCountries(context, SuperAppApi.getLanguage())

    fun loadCountries(context: Context, language: String): List<Country> {
        countriesCache[language]?.let {
            return it
        }
        return kotlin.runCatching {
            val list = mutableListOf<Country>()
            context.assets.open("countries_$language.txt").bufferedReader().use {
                // Test mode adds its row first, so the empty-list check cannot fail then.
                if (testMode) list.add(Country(42, "42", "ru", "Test"))
                it.readLines().forEach { line ->
                    val splitData = line.split(",", limit = 4).toTypedArray()
                    list.add(
                        Country(
                            countryId = splitData[1].toInt(),
                            phoneCode = splitData[0],
                            isoCode = splitData[2],
                            countryName = splitData[3]
                        )
                    )
                }
            }
            if (list.isEmpty()) throw Exception("List should not be empty")
            countriesCache[language] = list
            return list
        }.getOrNull() ?: run {
            if (language != "en") loadCountries(context, "en") else emptyList()
        }
    }

    fun getDefaultCountry(context: Context) =
        resolveCountry(context, getCountries(context))

    fun resolveCountry(context: Context, countries: List<Country>): Country =
        findCountryBySim(context, countries)
            ?: countries.find { it.isoCode == "RU" }
            ?: Country.getDefault()

    fun findCountryBySim(context: Context, countries: List<Country>): Country? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var code = tm.simCountryIso.uppercase()
        // A blank or malformed SIM code falls back to the locale's country.
        if (code.length != 2) {
            code = Locale.getDefault().country
        }
        return countries.find { it.isoCode == code }
    }
}
