/*
 * Loads a Manifest from a raw manifest string synchronously: the string is parsed to a DTO, media
 * comes from that DTO or else from fallbackMedia, and the injected converter merges both into a
 * Manifest. Each stage reports its own failure as a ManifestAssetsResultError, so the callback
 * gets exactly one result before singleLoad returns, and the returned Cancelable does nothing.
 */
package com.vk.movika.sdk.base.asset

import com.vk.movika.sdk.base.data.converter.DtoManifestConverter
import com.vk.movika.sdk.base.data.converter.NewDtoManifestConverter
import com.vk.movika.sdk.base.data.converter.StringManifestDtoConverter
import com.vk.movika.sdk.base.data.converter.StringMediaDtoConverter

internal class PreparedRawManifestAssets(
    private val rawManifest: String,
    private val manifestConverter: DtoManifestConverter = NewDtoManifestConverter(),
    private val fallbackMedia: String? = null,
) : SingleManifestAssets() {
    private val stringManifestConverter = StringManifestDtoConverter()
    private val mediaConverter = StringMediaDtoConverter()

    override fun singleLoad(callback: ManifestAssetsCallback): Cancelable {
        val dto = try {
            stringManifestConverter.convertToDto(rawManifest)
        } catch (ex: Exception) {
            callback.onResult(ManifestAssetsResultError(Exception("Error while parsing raw manifest!", ex)))
            return Cancelable { }
        }
        // Media embedded in the manifest takes precedence over the separately supplied one
        val m = dto.media
        // Embedded media is serialized back to a string so that both media sources go through the
        // same convertToDto step below.
        val rawMedia = if (m != null) {
            try {
                mediaConverter.convertToString(m)
            } catch (ex: Exception) {
                callback.onResult(ManifestAssetsResultError(Exception("Error while parsing raw manifest!", ex)))
                return Cancelable { }
            }
        } else {
            fallbackMedia
        }
        // Reached only when the manifest carries no media and no fallbackMedia was given.
        if (rawMedia == null) {
            callback.onResult(ManifestAssetsResultError(Exception("No available media!")))
            return Cancelable { }
        }
        val media = try {
            mediaConverter.convertToDto(rawMedia)
        } catch (ex: Exception) {
            callback.onResult(ManifestAssetsResultError(Exception("Error while parsing media!", ex)))
            return Cancelable { }
        }
        val result = try {
            // mediaWithoutUUID is left at its default of null here.
            manifestConverter.convert(dto, media)
        } catch (ex: Exception) {
            callback.onResult(ManifestAssetsResultError(Exception("Error while converting manifest!", ex)))
            return Cancelable { }
        }
        callback.onResult(ManifestAssetsResultSuccess(result))
        return Cancelable { }
    }
}
