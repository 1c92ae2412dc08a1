/*
 * Configures a Fresco drawee controller builder from up to three optional requests and returns
 * that same builder. It uses a first-available chain when there are both a main and a fallback
 * request, the main request when it stands alone, and otherwise the fallback with an optional
 * low-res preview.
 */
package com.vk.core.compose.image.fresco

import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder

@Suppress("CheckResult", "DEPRECATION")
internal fun applyRequests(
    builder: PipelineDraweeControllerBuilder,
    requests: Array<ImageRequest?>,
    request: ImageRequest?,
    fallbackRequest: ImageRequest?,
    extraRequest: ImageRequest?
): PipelineDraweeControllerBuilder {
    // Overwrites the caller's array in place, so it must have at least two slots: the fallback
    // goes in slot 0 and the main request in slot 1, in the order Fresco tries them.
    if (request != null && fallbackRequest != null) {
        requests[0] = fallbackRequest
        requests[1] = request
        builder.setFirstAvailableImageRequests(requests)
    } else if (request != null) {
        builder.setImageRequest(request)
    } else if (fallbackRequest != null) {
        // The extra request becomes the low-res preview only when its URI differs from the
        // fallback's. If all requests are null, the builder is returned unchanged.
        if (fallbackRequest.sourceUri != extraRequest?.sourceUri) {
            builder.setImageRequest(fallbackRequest)
            builder.setLowResImageRequest(extraRequest)
        } else {
            builder.setImageRequest(fallbackRequest)
        }
    }
    return builder
}
