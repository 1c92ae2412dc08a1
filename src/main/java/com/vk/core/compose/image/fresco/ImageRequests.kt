package com.vk.core.compose.image.fresco

import com.facebook.imagepipeline.request.ImageRequest
import controller.ControllerBuilder

@Suppress("CheckResult", "DEPRECATION")
internal fun applyRequests(
    builder: ControllerBuilder,
    requests: Array<ImageRequest?>,
    request: ImageRequest?,
    fallbackRequest: ImageRequest?,
    extraRequest: ImageRequest?
): ControllerBuilder {
    // Slots 0 and 1 are overwritten, fallback first, so requests must hold at least two entries.
    if (request != null && fallbackRequest != null) {
        requests[0] = fallbackRequest
        requests[1] = request
        builder.setRequests(requests)
    } else if (request != null) {
        builder.setRequest(request)
    } else if (fallbackRequest != null) {
        // extraRequest is applied only when its s() differs from the fallback's.
        if (fallbackRequest.s() != extraRequest?.s()) {
            builder.setRequest(fallbackRequest)
            builder.setExtraRequest(extraRequest)
        } else {
            builder.setRequest(fallbackRequest)
        }
    }
    return builder
}
