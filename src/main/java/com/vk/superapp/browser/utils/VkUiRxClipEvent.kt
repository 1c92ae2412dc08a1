package com.vk.superapp.browser.utils

/**
 * What the host's clip editor reports about the clip box that the mini app [appId] opened with
 * the call [requestId].
 */
sealed class VkUiRxClipEvent(private val appId: Long, private val requestId: String) {
    fun appId(): Long = appId

    fun requestId(): String = requestId

    open fun isUploadStarted(): Boolean = false

    open fun isUploadFinished(): Boolean = false
}

/** The clip was attached: the page gets its id and owner under the response's event name. */
class ClipAttachEvent(
    appId: Long,
    requestId: String,
    private val clipId: Long,
    private val clipOwnerId: Long,
    private val response: Response,
) : VkUiRxClipEvent(appId, requestId) {
    fun clipId(): Long = clipId

    fun clipOwnerId(): Long = clipOwnerId

    fun response(): Response = response

    override fun isUploadStarted(): Boolean = true

    class Response(private val eventName: String) {
        fun eventName(): String = eventName
    }
}

/** The upload ended with [result]. */
class UploadResultEvent(appId: Long, requestId: String, private val result: UploadResult) :
    VkUiRxClipEvent(appId, requestId) {
    fun result(): UploadResult = result

    override fun isUploadFinished(): Boolean = true
}

/** The upload broke off with an error. */
class UploadErrorEvent(appId: Long, requestId: String) : VkUiRxClipEvent(appId, requestId) {
    override fun isUploadFinished(): Boolean = true
}

/** How an upload ended. */
sealed class UploadResult

/** The upload did not complete, for the reason [failureType]. */
class UploadFailureEvent(private val failureType: VkUiUploadFailureType) : UploadResult() {
    fun failureType(): VkUiUploadFailureType = failureType
}
