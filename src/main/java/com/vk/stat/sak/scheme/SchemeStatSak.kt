package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class SchemeStatSak {
    /**
     * Gson writes these lowercase names, not the constant names.
     */
    enum class ErrorView {
        @SerializedName("input")
        INPUT ,

        @SerializedName("alert")
        ALERT ,

        @SerializedName("fullscreen")
        FULLSCREEN ,

        @SerializedName("modalcard")
        MODALCARD ;
    }

    enum class BaseOkResponse(private val value: Int ) {
        OK(1) ;

        class Serializer : JsonSerializer<BaseOkResponse> {
            override fun serialize(src: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                // Writes the integer code rather than the enum name, so OK becomes 1 in JSON. A
                // null source becomes JSON null.
                return if(src != null) JsonPrimitive(src.value) else JsonNull.INSTANCE
            }
        }
    }

    /**
     * @param id ID объекта события
     * @param timestamp Timestamp того события, которое привело к совершению действий, описанных объектом type_action
     * @param prevEventId ID предыдущего объекта события
     * @param type Тип объекта события
     * @param typeAction type_action При type = type_action
     */
    data class EventProductMain private constructor(
        @SerializedName("id")
        val id: Int,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("screen")
        private val screen: EventScreen,
        @SerializedName("prev_event_id")
        private val prevEventId: Int,
        @SerializedName("prev_nav_id")
        private val prevNavId: Int,
        @SerializedName("type")
        private val type: Type,
        @SerializedName("type_action")
        private val typeAction: TypeAction?

    )     {
        enum class Type {
            @SerializedName("type_action")
            TYPE_ACTION ;
        }
        interface Payload

        companion object {
            /**
             * The constructor is private, so this factory is the only way to derive the type tag
             * from the payload.
             */
            fun create(
                 id: Int,
                 timestamp: String,
                 screen: EventScreen,
                 prevEventId: Int,
                 prevNavId: Int,
                payload: Payload
            ): EventProductMain {
                val key1  = payload
                val type : Type
                // Only a TypeAction payload is accepted, and it sets type to TYPE_ACTION, so type
                // and typeAction can never disagree. Any other Payload throws
                // IllegalArgumentException.
                val typeAction = when(key1) {
                    is TypeAction -> {
                        type = Type.TYPE_ACTION
                        key1 }else -> throw java.lang.IllegalArgumentException("payload must be one of (TypeAction)")
                    }
                return EventProductMain(id, timestamp, screen, prevEventId, prevNavId, type, typeAction)
            }
        }
    }
}
