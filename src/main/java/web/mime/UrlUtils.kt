/*
 * URL and header helpers built on Android MimeTypeMap and plain string splitting.
 */
package web.mime

import android.webkit.MimeTypeMap

object UrlUtils {

    /**
     * Возвращает mime тип исходя из url
     */
    fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // Falls back to text/plain when the extension is unknown or absent.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "text/plain"
    }

    /**
     * Соединяет значения заголовков в строку с разделителем ';'
     */
    fun joinHeaders(headers: Map<String, List<String>>): Map<String, String> {
        val headersBuilder = StringBuilder()
        // One builder is emptied and reused per header; values [a, b] become "a;b".
        return headers.mapValuesTo(HashMap()) { (_, value) ->
            headersBuilder.delete(0, headersBuilder.length)
            if (value.isNotEmpty()) {
                value.forEach { headersBuilder.append(it).append(";") }
            }
            // Drops the trailing separator; an empty list gives "".
            if (headersBuilder.isNotEmpty()) headersBuilder.deleteCharAt(headersBuilder.length - 1)
            headersBuilder.toString()
        }
    }

    /**
     * Разбирает строку запроса на части
     */
    fun parseQuery(query: String): Map<String, String> {
        // A pair without = maps to "", a=b=c keeps only b, and for repeated keys the last wins.
        return query.split("&").map { pair ->
            val items = pair.split("=")
            when {
                items.size < 2 -> items[0] to ""
                else -> items[0] to items[1]
            }
        }.toMap()
    }

}
