/*
 * Groups media kinds by the MIME types that identify them. VPAID lists several JavaScript MIME
 * variants. NOT_SUPPORTED has an empty list, so no MIME type belongs to it.
 */
package ru.valvoro.models

enum class FileType(
    val mimeTypes: List<String>
) {
    VPAID(
        listOf(
            "application/javascript",
            "application/x-javascript",
            "text/javascript",
            "text/javascript1.0",
            "text/javascript1.2",
            "text/javascript1.3",
            "text/javascript1.4",
            "text/javascript1.5",
            "text/jscript",
            "text/x-javascript"
        )
    ),
    VIDEO(listOf("video/mp4", "video/webm")),
    MRAID(listOf("text/html")),
    NOT_SUPPORTED(listOf());

    companion object
}
