/*
 * Lists privacy tooltip variants, each carrying a private integer id.
 */
package com.vk.clips.viewer.api.experiments.models

enum class ClipsPrivacyTooltipType(private val id: Int) {
    DO_NOT_SHOW(-1),
    CAN_SEE(0),
    HIDE_FROM(1),
    DEFAULT(2);

    companion object
}
