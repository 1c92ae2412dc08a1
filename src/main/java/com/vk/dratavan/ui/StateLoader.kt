/*
 * When invoked, fetches the Loaded state's video with extended data and shows a progress dialog
 * while the request runs. Success goes to SuccessHandler and failure to ErrorHandler. The
 * subscription is disposed when the view detaches.
 */
package com.vk.dratavan.ui

import app.requests.RequestFactory
import videoapi.VideoApiProvider
import com.vk.api.request.rx.RxApiRequest
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.core.extensions.disposeOnDetach
import com.vk.core.extensions.withProgressDialog

class StateLoader(
    private val state: VideoOverlayView.State.Loaded,
    private val view: VideoOverlayView,
) : () -> Unit {
    override fun invoke() {
        // The result is only typed as BaseOkResponseDto and its contents are never read; success
        // alone triggers the event.
        VideoApiProvider.get().getVideo(
            ownerId = state.video.ownerId,
            videoId = state.video.videoId,
            extended = true,
            accessKey = state.video.accessKey,
        )
            .let(RequestFactory::toRxRequest)
            .let(RxApiRequest<BaseOkResponseDto>::toUiObservableOn)
            .withProgressDialog(view.context)
            .subscribe(SuccessHandler(state)::invoke, ErrorHandler::invoke)
            .disposeOnDetach(view)
    }
}
