package app.browser.perf

import org.json.JSONObject

/**
 * Параметр для определения прикрепляемого поста.
 *
 * @property type тип прикрепляемого поста.
 * @property link ссылка на пост.
 */
data class UploadAttachmentsPostParams(
    val type: String,
    val link: String
) {

    companion object Factory {

        /**
         * Создает объект [UploadAttachmentsPostParams] на основе данных из [JSONObject].
         * @param jsonObject объект, содержащий данные
         * @return [UploadAttachmentsPostParams]
         */
        fun fromJson(jsonObject: JSONObject): UploadAttachmentsPostParams =
            UploadAttachmentsPostParams(
                type = jsonObject.getString("type"),
                link = jsonObject.getString("link")
            )
    }

    /**
     * Case-sensitive exact match.
     */
    val isPhoto: Boolean get() = type == "photo"

    /** Преобразует данные класса в [JSONObject]. */
    fun toJson(): JSONObject = JSONObject().apply {
        put("type", type)
        // Written under "url", while fromJson reads "link", so this output does not parse back
        // through fromJson.
        put("url", link)
    }
}
