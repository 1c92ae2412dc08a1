package com.vk.dto.common

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import org.json.JSONObject

/**
 * A short video (a clip, API type "short_video"). It holds what a video holds; the owners that
 * come with the answer may be given to resolve the clip's authors.
 */
open class ClipVideoFile : VideoFile {

    constructor() : super()

    constructor(json: JSONObject, profiles: Map<UserId, Owner>?, groups: Map<UserId, Owner>?) : super(json)

    constructor(s: Serializer) : super(s)

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ClipVideoFile> {
            override fun createFromSerializer(s: Serializer): ClipVideoFile = ClipVideoFile(s)

            override fun newArray(size: Int): Array<ClipVideoFile?> = arrayOfNulls(size)
        }
    }
}
