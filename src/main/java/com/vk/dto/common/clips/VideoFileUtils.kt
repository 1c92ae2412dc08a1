/*
 * A VideoFile counts as having video whenever it is non-null.
 */
package com.vk.dto.common.clips

import com.vk.dto.common.VideoFile

fun VideoFile?.hasVideo() = this != null
