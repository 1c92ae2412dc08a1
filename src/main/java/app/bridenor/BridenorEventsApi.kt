/*
 * Builds the request that sends a stats string as the events parameter, wrapped in square brackets
 * so the server receives a JSON array.
 */
package app.bridenor

import api.RequestBuilder
import com.vk.api.generated.bridenor.dto.BridenorSuccessResponseDto
import com.vk.api.request.rx.RxApiRequest
import requests.toRxRequest

internal class BridenorEventsApi(
    private val session: RequestBuilder
) {
    fun buildEventsRequest(stats: String): RxApiRequest<BridenorSuccessResponseDto> {
        val request = session.addEvents(stats).toRxRequest<BridenorSuccessResponseDto>()
        // Replace the events parameter with the raw JSON array
        request.params.remove("events")
        // Example: a stats value of {"k":1} is sent as [{"k":1}].
        request.addParam("events", "[$stats]")
        return request
    }
}
