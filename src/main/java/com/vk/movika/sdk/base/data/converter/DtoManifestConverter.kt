/*
 * Contract for combining a parsed manifest DTO and a media DTO into a Manifest model.
 */
package com.vk.movika.sdk.base.data.converter

import com.vk.movika.sdk.base.data.dto.ManifestDto
import com.vk.movika.sdk.base.data.dto.MediaDto
import com.vk.movika.sdk.base.model.Manifest

internal interface DtoManifestConverter {
    fun convert(dto: ManifestDto, media: MediaDto, mediaWithoutUUID: String? = null): Manifest
}
