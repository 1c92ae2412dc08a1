package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/** A music video (API type "music_video"): a video with what a video holds. */
open class MusicVideoFile : VideoFile {

    constructor() : super()

    constructor(json: JSONObject) : super(json)

    constructor(s: Serializer) : super(s)

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MusicVideoFile> {
            override fun createFromSerializer(s: Serializer): MusicVideoFile = MusicVideoFile(s)

            override fun newArray(size: Int): Array<MusicVideoFile?> = arrayOfNulls(size)
        }
    }
}
