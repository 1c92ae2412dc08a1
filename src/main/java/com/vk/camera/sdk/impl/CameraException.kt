/*
 * Unchecked exceptions for camera operations, with one nested subclass per failing step such as
 * opening, preview, capture, JPEG, close, reconnect or id lookup. None carries a message or cause,
 * so callers can tell failures apart only by subclass type.
 */
package com.vk.camera.sdk.impl

abstract class CameraException : RuntimeException() {
    class Error : CameraException()

    class AlreadyOpened : CameraException()

    class InfoFailed : CameraException()

    class OpenFailed : CameraException()

    class StartPreviewFailed : CameraException()

    class StopPreviewFailed : CameraException()

    class CloseFailed : CameraException()

    class PictureFailed : CameraException()

    class JpegFailed : CameraException()

    class CaptureFailed : CameraException()

    class ReconnectFailed : CameraException()

    class IdWrong : CameraException()

    class IdFailed : CameraException()

    class PreviewTexutreFailed : CameraException()
}
