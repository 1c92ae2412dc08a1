package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/** An interactive video (API type "interactive"): a video with what a video holds. */
open class InteractiveVideoFile : VideoFile {

    constructor() : super()

    constructor(json: JSONObject) : super(json)

    constructor(s: Serializer) : super(s)

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<InteractiveVideoFile> {
            override fun createFromSerializer(s: Serializer): InteractiveVideoFile = InteractiveVideoFile(s)

            override fun newArray(size: Int): Array<InteractiveVideoFile?> = arrayOfNulls(size)
        }
    }
}
