package one.video.player.error

/**
 * A playback failure reported by the player: where it arose (type) and what failed (errorCode),
 * with the original error as the cause. Both default to the unspecified values. A renderer or
 * source failure may carry its details (rendererError, sourceError); null when the player has none.
 */
open class OneVideoPlaybackException @JvmOverloads constructor(
    message: String?,
    cause: Throwable?,
    val type: Type = Type.UNEXPECTED,
    val errorCode: ErrorCode = ErrorCode.UNSPECIFIED,
    val rendererError: RendererError? = null,
    val sourceError: SourceError? = null,
) : Exception(message, cause) {

    /**
     * A renderer failure: whether the renderer must be set up anew (isReinitRequired) and the
     * decoder's own error, if a decoder failed.
     */
    class RendererError(val isReinitRequired: Boolean, val decoderError: DecoderError?)

    /** A decoder failure and the decoder's diagnostic message. */
    class DecoderError(val message: String?)

    /**
     * A failed load of the source: the HTTP response code, the server's error code (if it sent
     * one) and whether loading again may succeed.
     */
    class SourceError(val responseCode: Int, val errorCode: String?, val isRecoverable: Boolean)

    /**
     * Where the error arose.
     */
    enum class Type {
        SOURCE,
        RENDERER,
        UNEXPECTED,
        REMOTE,
    }

    /**
     * What failed. The entries of each group keep their order: callers test decoder errors as
     * the range DECODER_INIT_FAILED..DECODING_FORMAT_UNSUPPORTED.
     */
    enum class ErrorCode {
        UNSPECIFIED,
        REMOTE_ERROR,
        BEHIND_LIVE_WINDOW,
        TIMEOUT,
        FAILED_RUNTIME_CHECK,
        IO_UNSPECIFIED,
        IO_NETWORK_CONNECTION_FAILED,
        IO_NETWORK_CONNECTION_TIMEOUT,
        IO_INVALID_HTTP_CONTENT_TYPE,
        IO_BAD_HTTP_STATUS,
        IO_FILE_NOT_FOUND,
        IO_NO_PERMISSION,
        IO_CLEARTEXT_NOT_PERMITTED,
        IO_READ_POSITION_OUT_OF_RANGE,
        PARSING_CONTAINER_MALFORMED,
        PARSING_MANIFEST_MALFORMED,
        PARSING_CONTAINER_UNSUPPORTED,
        PARSING_MANIFEST_UNSUPPORTED,
        DECODER_INIT_FAILED,
        DECODER_QUERY_FAILED,
        DECODING_FAILED,
        DECODING_FORMAT_EXCEEDS_CAPABILITIES,
        DECODING_FORMAT_UNSUPPORTED,
        AUDIO_TRACK_INIT_FAILED,
        AUDIO_TRACK_WRITE_FAILED,
        DRM_UNSPECIFIED,
        DRM_SCHEME_UNSUPPORTED,
        DRM_PROVISIONING_FAILED,
        DRM_CONTENT_ERROR,
        DRM_LICENSE_ACQUISITION_FAILED,
        DRM_DISALLOWED_OPERATION,
        DRM_SYSTEM_ERROR,
        DRM_DEVICE_REVOKED,
        DRM_LICENSE_EXPIRED,
    }
}
