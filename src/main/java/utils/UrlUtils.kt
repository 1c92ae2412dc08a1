/*
 * Small URL and HTTP helpers: a MIME type lookup by file extension, joining of multi-valued
 * headers, and splitting of a query string into a map.
 */
package utils

import android.webkit.MimeTypeMap

object UrlUtils {

    /**
     * Returns MIME type by using the URL specified.
     * If there is not mime type found, default one "text/plain" is returned instead.
     */
    fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return mimeType ?: "text/plain"
    }

    /**
     * Each key's values are joined with ';' and the trailing separator is removed, so ["a", "b"]
     * becomes "a;b" and an empty list becomes an empty string; one StringBuilder is reused and
     * cleared for every key.
     */
    fun joinHeaders(headers: Map<String, List<String>>): Map<String, String> {
        val headerData = StringBuilder()
        val map = HashMap<String, String>()
        for ((key, values) in headers) {
            headerData.delete(0, headerData.length)
            if (values.isNotEmpty()) {
                for (value in values) {
                    headerData.append(value).append(";")
                }
            }
            val isNotEmpty = headerData.isNotEmpty()
            if (isNotEmpty) {
                headerData.deleteCharAt(headerData.length - 1)
            }

            map[key] = headerData.toString()
        }
        return map
    }

    fun parseQuery(query: String): Map<String, String> {
        val queryParams = query.split("&")
            .map {
                val splittedParam = it.split("=")
                // A part without '=' maps to an empty value, and with a repeated key toMap keeps
                // the last pair.
                if (splittedParam.size < 2) splittedParam[0] to "" else splittedParam[0] to splittedParam[1]
            }
            .toMap()
        return queryParams
    }
}
