package com.vk.core.extensions

import com.google.android.exoplayer2.util.MimeTypes

/**
 * The short codec name of an RFC 6381 codecs string, e.g. "vp09.00.10.08" and "vp9" give "vp9",
 * "avc1.64001F" gives "avc". Null when the codec is not known.
 */
fun String.codecName(): String? =
    MimeTypes.getMediaMimeType(this)?.substringAfterLast('/')?.substringAfterLast('.')
