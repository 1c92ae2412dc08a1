/*
 * Sealed set of unchecked exceptions with no message or cause; callers tell failures apart only by
 * subclass, which lets a when over them be exhaustive.
 */
package com.vk.dto.clips.deepfake

sealed class DeepfakeException : RuntimeException() {
    class DeepfakeBadContentException : DeepfakeException()
    class DeepfakeFaceNotFoundException : DeepfakeException()
    class DeepfakeTooLongException : DeepfakeException()
    class DeepfakeCutException : DeepfakeException()
    class DeepfakeUploadException : DeepfakeException()
    class DeepfakeUnknownException : DeepfakeException()
    class DeepfakeServerProcessingUnknownException : DeepfakeException()
}
