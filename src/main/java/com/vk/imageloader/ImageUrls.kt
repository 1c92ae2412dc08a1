package com.vk.imageloader

import android.net.Uri
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder

/** Entry point to the image pipeline for code that loads images by URL. */
object ImageUrls {

    /** A fresh controller builder of the initialized pipeline. */
    @JvmStatic
    fun createBuilder(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()

    /** Whether the pipeline can load this url: a network, local file, content, asset, resource or data uri. */
    @JvmStatic
    fun isSupportedUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url)
        return UriUtil.isNetworkUri(uri) || UriUtil.isLocalFileUri(uri) || UriUtil.isLocalContentUri(uri) ||
            UriUtil.isLocalAssetUri(uri) || UriUtil.isLocalResourceUri(uri) || UriUtil.isDataUri(uri)
    }
}
