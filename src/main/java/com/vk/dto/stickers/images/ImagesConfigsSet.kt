package com.vk.dto.stickers.images

import com.vk.core.serialize.Serializer

class ImagesConfigsSet(
    val hash: String,
    val defaultConfig: Int,
    val configs: List<ImageConfig>
) : Serializer.StreamParcelableAdapter() {

    /**
     * The fields are written in the order hash, defaultConfig, configs, and CREATOR reads them
     * back in that same order.
     */
    override fun serializeTo(s: Serializer) {
        s.apply {
            writeString(hash)
            writeInt(defaultConfig)
            writeList(configs)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImagesConfigsSet) return false

        if (hash != other.hash) return false
        if (defaultConfig != other.defaultConfig) return false
        if (configs != other.configs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + defaultConfig.hashCode()
        result = 31 * result + configs.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImagesConfigsSet(hash=$hash, defaultConfig=$defaultConfig, configs=$configs)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ImagesConfigsSet> = object : Serializer.Creator<ImagesConfigsSet> {
            // Kotlin evaluates named arguments in call-site order, so these reads happen in the
            // listed sequence, which matches writeToParcel. Reordering these lines would change
            // the read order.
            override fun createFromSerializer(serializer: Serializer) = ImagesConfigsSet(
                hash = serializer.readString(),
                defaultConfig = serializer.readInt(),
                configs = serializer.readList(ImageConfig.CREATOR)
            )
            override fun newArray(size: Int): Array<ImagesConfigsSet?> = arrayOfNulls(size)
        }
    }
}
