/*
 * Three named choices for how a story upload is published.
 */
package com.vk.dto.stories.model

enum class StoryUploadType {

    PUBLISH_WITH_RECEIVERS,
    PUBLISH_NOW,
    PUBLISH_TO_DIALOG;

}
