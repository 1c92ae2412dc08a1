/*
 * Holds two health-report records, each wrapping a single list, with a Gson serializer and
 * deserializer that turn each record into a JSON object holding just that list and back again.
 * Deserializing casts the element to JsonObject, takes the named array and has the Gson context
 * build the list using the element type held by a private GenericTypeHolder subclass. Serializing
 * writes the list into a new JsonObject. The permission-result record uses the key "results" both
 * ways, and the sync-state record uses "permissions" both ways, so each serializer reads back what
 * it wrote.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import reflection.GenericTypeHolder
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class MobileOfficialAppsHealthStat {
    /**
     * The annotation links the record to its nested PersistenceSerializer class.
     */
    @PersistenceItem(TypeHealthPermissionResultItem.PersistenceSerializer::class)
    data class TypeHealthPermissionResultItem(
        /**
         * Результаты проверки разрешений
         */
        @SerializedName("results")
        val results: List<TypeHealthPermission>
    ) {
        /**
         * Implements both Gson interfaces, so one stateless class converts the record in each
         * direction.
         */
        internal class PersistenceSerializer :
            JsonSerializer<TypeHealthPermissionResultItem>,
            JsonDeserializer<TypeHealthPermissionResultItem> {

            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): TypeHealthPermissionResultItem {
                // The cast throws ClassCastException when the element is not a JSON object, such
                // as an array or a primitive.
                val jo = json as JsonObject
                // The holder's type tells the context to build each array element as a
                // TypeHealthPermission rather than an untyped map.
                return TypeHealthPermissionResultItem(
                    results = context.deserialize<List<TypeHealthPermission>>(jo.getAsJsonArray("results"), PermissionResultListTypeToken().type),
                )
            }

            override fun serialize(
                src: TypeHealthPermissionResultItem,
                typeOfSrc: Type,
                context: JsonSerializationContext
            ): JsonElement {
                val jo = JsonObject()
                // Passing the full list type lets the context choose the TypeHealthPermission
                // serializer for each element; the output object has only this one key.
                jo.add("results", context.serialize(src.results, PermissionResultListTypeTokenAlt().type))
                return jo
            }

            /**
             * A named subclass keeps List<TypeHealthPermission> as its superclass type argument,
             * which survives erasure and can be read through reflection.
             */
            private class PermissionResultListTypeToken : GenericTypeHolder<List<TypeHealthPermission>>()

            private class PermissionResultListTypeTokenAlt : GenericTypeHolder<List<TypeHealthPermission>>()
        }
    }

    /**
     * The annotation links this record to its own nested PersistenceSerializer.
     */
    @PersistenceItem(TypeHealthSyncStateItem.PersistenceSerializer::class)
    data class TypeHealthSyncStateItem(
        /**
         * Набор данных о состоянии синхронизации
         */
        @SerializedName("permission_data")
        val permissionData: List<TypePermissionSyncStateStat>
    ) {

        internal class PersistenceSerializer :
            JsonSerializer<TypeHealthSyncStateItem>,
            JsonDeserializer<TypeHealthSyncStateItem> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): TypeHealthSyncStateItem {
                // The same cast rule applies here, and the array is read from "permissions", the
                // key that serialize below writes.
                val jo = json as JsonObject
                return TypeHealthSyncStateItem(
                    permissionData = context.deserialize<List<TypePermissionSyncStateStat>>(jo.getAsJsonArray("permissions"), SyncStatePermissionListTypeToken().type),
                )
            }

            override fun serialize(
                src: TypeHealthSyncStateItem,
                typeOfSrc: Type,
                context: JsonSerializationContext
            ): JsonElement {
                return JsonObject().apply {
                    // One holder class supplies the list type for both directions in this
                    // serializer.
                    add("permissions", context.serialize(src.permissionData, SyncStatePermissionListTypeToken().type))
                }
            }

            private class SyncStatePermissionListTypeToken : GenericTypeHolder<List<TypePermissionSyncStateStat>>()
        }
    }
}
