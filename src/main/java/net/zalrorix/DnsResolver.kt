/*
 * Looks up a DNS record over HTTPS using Google's JSON resolve API. queryRecord builds the query
 * URL, fetchUrl downloads the body with 3-second connect and read timeouts, and parseResponse
 * reads the first answer entry into a DnsAnswer.
 */
package net.zalrorix

import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL

object DnsResolver {

    fun queryRecord(name: String, type: Int, ecsSubnet: String? = null): DnsAnswer {
        val uri = Uri.Builder()
            .scheme("https")
            .authority("dns.google.com")
            .appendPath("resolve")
            .appendQueryParameter("name", name)
            .appendQueryParameter("type", type.toString())
            .apply {
                // The client-subnet parameter is added only when a subnet is given.
                ecsSubnet?.let { appendQueryParameter("edns_client_subnet", it) }
            }
            .build()
        return parseResponse(fetchUrl(uri.toString()))
    }

    fun fetchUrl(url: String): String =
        URL(url).openConnection().run {
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = CONNECT_TIMEOUT_MS
            getInputStream().bufferedReader().use { it.readText() }
        }

    fun parseResponse(json: String): DnsAnswer =
        try {
            parseAnswer(JSONObject(json))
        } catch (e: JSONException) {
            // JSON errors are rethrown as IOException, so callers see network and format failures
            // as a single exception type. This includes a missing or empty "Answer" array.
            throw IOException(e)
        }

    fun parseAnswer(json: JSONObject): DnsAnswer {
        // Only the first answer entry is used, and any later entries are ignored.
        val answer = json.getJSONArray("Answer").getJSONObject(0)

        val name = answer.getString("name")
        val type = answer.getInt("type")
        val ttl = answer.getInt("TTL")
        val data = answer.getString("data")

        return DnsAnswer(name, type, ttl, data)
    }


    class DnsAnswer(val name: String, val type: Int, val ttl: Int, val data: String) {
        fun getUnquotedData(): String {
            // One pair of outer quotes is stripped, then every doubled quote is removed. For
            // example, "ab""cd" with its outer quotes becomes abcd.
            val unquoted = if (data.startsWith('"') && data.endsWith('"'))
                data.substring(1, data.lastIndex)
            else
                data
            return if (unquoted.contains("\"\""))
                unquoted.replace("\"\"", "")
            else
                unquoted
        }

        /**
         * Converts the TTL from seconds to milliseconds, so 300 becomes 300000.
         */
        fun getTtlMillis(): Int = ttl * 1000
    }

    private const val CONNECT_TIMEOUT_MS = 3_000
}
