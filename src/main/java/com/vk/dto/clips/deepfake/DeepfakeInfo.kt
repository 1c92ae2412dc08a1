/*
 * Holds a generated video id, a model string and an optional DeepfakeLoadingState, and converts
 * them to and from JSON and the Serializer stream format. The JSON path pairs the JSONObject
 * constructor, used by JSON_CREATOR, with toJson under snake_case keys. The stream path pairs
 * serializeTo with CREATOR, which must read fields in the same order they are written. equals and
 * hashCode compare all three fields by value.
 */
package com.vk.dto.clips.deepfake

import com.vk.core.extensions.optStringOrNull
import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import jsonutils.JsonParser
import jsonutils.buildJson
import org.json.JSONObject

/**
 * Информация о генерации Deepfake-видео.
 *
 * @param loadingState текущее состояние генерации видео.
 */
class DeepfakeInfo(
    val referencedGeneratedVideoId: Long? = null,
    val referencedModel: String? = null,
    val loadingState: DeepfakeLoadingState? = null,
) : Serializer.StreamParcelable, JsonSerializable {
    object Defaults;

    /**
     * org.json's optLong returns 0 for a missing key, so an object parsed from JSON holds id 0
     * there rather than null; loading_state is parsed through DeepfakeLoadingState.JSON_CREATOR.
     */
    constructor(json: JSONObject) : this(
        referencedGeneratedVideoId = json.optLong("referenced_generated_video_id"),
        referencedModel = json.optStringOrNull("referenced_model"),
        loadingState = JsonParser.parseObject(json, "loading_state", DeepfakeLoadingState.JSON_CREATOR)
    )

    override fun toJson(): JSONObject {
        return buildJson {
            val defaults = Defaults
            putLong("referenced_generated_video_id", referencedGeneratedVideoId)
            putString("referenced_model", referencedModel)
            putObject("loading_state", loadingState)
        }
    }

    /**
     * The write order long, string, parcelable is the contract CREATOR reads back; reordering
     * either side corrupts restored objects.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeLong(referencedGeneratedVideoId)
        serializer.writeString(referencedModel)
        serializer.writeParcelable(loadingState)
    }

    override fun toString(): String {
        return "DeepfakeInfo(referencedGeneratedVideoId=$referencedGeneratedVideoId, referencedModel=$referencedModel, loadingState=$loadingState)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepfakeInfo) return false

        if (referencedGeneratedVideoId != other.referencedGeneratedVideoId) return false
        if (referencedModel != other.referencedModel) return false
        if (loadingState != other.loadingState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = referencedGeneratedVideoId?.hashCode() ?: 0
        result = 31 * result + (referencedModel?.hashCode() ?: 0)
        // Kotlin's nullable hashCode extension gives 0 for a null state, matching the
        // null-tolerant comparison in equals.
        result = 31 * result + (loadingState.hashCode())
        return result
    }

    companion object {
        @JvmField
        val JSON_CREATOR = object : JsonParser<DeepfakeInfo> {
            override fun parse(json: JSONObject): DeepfakeInfo {
                return DeepfakeInfo(json)
            }
        }

        @JvmField
        val CREATOR: Serializer.Creator<DeepfakeInfo> = object : Serializer.Creator<DeepfakeInfo> {
            override fun createFromSerializer(serializer: Serializer): DeepfakeInfo {
                return DeepfakeInfo(
                    referencedGeneratedVideoId = serializer.readLong(),
                    referencedModel = serializer.readString(),
                    loadingState = serializer.readParcelable<DeepfakeLoadingState>(DeepfakeLoadingState::class.java.classLoader)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DeepfakeInfo>(size)
        }
    }
}
