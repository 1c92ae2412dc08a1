package com.vk.dto.attaches

/**
 * An attach with a speech-to-text transcript (null until one is made).
 */
interface AttachWithTranscription : Attach {
    val transcription: String?
}
