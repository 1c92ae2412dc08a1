package com.vk.core.extensions

import okhttp3.Request

/**
 * The uid an API call was tagged with (Request.Builder.tag(RequestUid::class.java, ...)), or null
 * for an untagged request.
 */
fun Request.getUid(): String? = tag(RequestUid::class.java)?.uid

class RequestUid(val uid: String)
