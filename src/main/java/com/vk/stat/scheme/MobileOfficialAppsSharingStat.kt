/*
 * Sharing records: a video timecode and an external app's package name, which is kept raw and also
 * passed through a length filter into a serialized field. Gson reflection skips the @Transient raw
 * field and writes the filtered one. The nested PersistenceSerializer reads and writes the raw
 * name and rebuilds records through the constructor.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import app.stat.event.MaxLengthValidator
import statutils.getString

class MobileOfficialAppsSharingStat {
    data class SharingInternalVideo(
        @SerializedName("timecode")
        val timecode: Int,
    )

    /**
     * Because the raw name is transient, reflective Gson output leaves "external_app_package_name"
     * to the filtered field.
     */
    data class TypeSharingExternalInfoItem(
        @Transient
        val externalAppPackageName: String,
    ) {
        // В сериализуемое поле попадает значение, пропущенное через фильтр MaxLengthValidator(128)
        @SerializedName("external_app_package_name")
        private val filteredExternalAppPackageName: FilteredString =
            FilteredString(listOf(MaxLengthValidator(128)))

        /**
         * The filter runs at construction, so every instance, including deserialized ones, holds
         * the name as limited by MaxLengthValidator(128).
         */
        init {
            // This works only because the filtered field's initializer sits above this block.
            // Kotlin runs initializers in declaration order, so moving the block up would call
            // trySetValue on a null field.
            filteredExternalAppPackageName.trySetValue(externalAppPackageName)
        }

        internal class PersistenceSerializer :
            JsonSerializer<TypeSharingExternalInfoItem>,
            JsonDeserializer<TypeSharingExternalInfoItem> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): TypeSharingExternalInfoItem {
                val jo = json as JsonObject
                // Building through the constructor runs the init block, so the name that is read
                // gets filtered again.
                return TypeSharingExternalInfoItem(
                    externalAppPackageName = jo.getString("external_app_package_name"),
                )
            }

            override fun serialize(
                src: TypeSharingExternalInfoItem,
                typeOfSrc: Type,
                context: JsonSerializationContext
            ): JsonElement {
                return JsonObject().apply {
                    // Writes the raw constructor argument, not the filtered field, under the key
                    // that deserialize reads.
                    addProperty("external_app_package_name", src.externalAppPackageName)
                }
            }
        }
    }
}
