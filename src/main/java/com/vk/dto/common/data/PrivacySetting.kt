package com.vk.dto.common.data

/** A privacy setting: the rules of who may see something. */
class PrivacySetting {

    /** One rule of a privacy setting. */
    interface PrivacyRule
}
