/*
 * Maps a private subdirectory to a real directory on one of several storage locations and records
 * which kind of storage it landed on. resolveDir walks a fixed fallback chain and stops at the
 * first location whose lookup is non-null. Internal lookups end every chain and feed
 * createResolvedDir, which takes a non-null File. cleanSubdir instead visits every location and
 * trims old files in each subdirectory that exists. All lookups go through the shared
 * privateFileHelper.
 */
package com.vk.core.files

import fileutils.deleteOldFiles
import storage.PrivateFileHelper
import storage.StorageLocation
import java.io.File

class PrivateFiles(
    val privateFileHelper: PrivateFileHelper,
) {

    class ResolvedDir(val dir: File, val storageType: StorageType)
    
    /**
     * Locations whose subdirectory lookup returns null are skipped, and maxSize is passed
     * unchanged to deleteOldFiles, defaulting to null.
     */
    fun cleanSubdir(subdir: PrivateSubdir, maxSize: Long? = null) {
        for (location in StorageLocation.all()) {
            val dir = getStorageSubdir(location, subdir) ?: continue
            deleteOldFiles(dir, maxSize)
        }
    }
    
    /**
     * Same as calling resolveDir with only the subdirectory, so the subdirectory's own default
     * location decides the chain.
     */
    fun resolveDefaultDir(subdir: PrivateSubdir): ResolvedDir {
        return resolveDir(subdir)
    }
    
    // Unavailable locations fall back from SD card to external to internal storage.
    fun resolveDir(
        subdir: PrivateSubdir,
        location: PrivateLocation.Guaranteed = subdir.resolveDefaultLocation(),
    ): ResolvedDir {
        // Each branch pairs the location it found with the StorageType it reports. For example,
        // with no SD card but external storage present, SD_CARD_OR_EXTERNAL_OR_INTERNAL_CACHE
        // returns the ExternalCache subdirectory tagged EXTERNAL.
        return when (location) {
            PrivateLocation.Guaranteed.INTERNAL_STORAGE -> {
                createResolvedDir(getStorageSubdir(StorageLocation.InternalStorage, subdir), StorageType.INTERNAL)
            }
            PrivateLocation.Guaranteed.EXTERNAL_OR_INTERNAL_STORAGE -> {
                getStorageSubdir(StorageLocation.ExternalStorage, subdir)?.let { createResolvedDir(it, StorageType.EXTERNAL) }
                    ?: createResolvedDir(getStorageSubdir(StorageLocation.InternalStorage, subdir), StorageType.INTERNAL)
            }
            PrivateLocation.Guaranteed.SD_CARD_OR_EXTERNAL_OR_INTERNAL_STORAGE -> {
                getStorageSubdir(StorageLocation.SdCardStorage, subdir)?.let { createResolvedDir(it, StorageType.SD_CARD) }
                    ?: getStorageSubdir(StorageLocation.ExternalStorage, subdir)?.let { createResolvedDir(it, StorageType.EXTERNAL) }
                    ?: createResolvedDir(getStorageSubdir(StorageLocation.InternalStorage, subdir), StorageType.INTERNAL)
            }
            PrivateLocation.Guaranteed.INTERNAL_CACHE -> {
                createResolvedDir(getStorageSubdir(StorageLocation.InternalCache, subdir), StorageType.INTERNAL)
            }
            PrivateLocation.Guaranteed.EXTERNAL_OR_INTERNAL_CACHE -> {
                getStorageSubdir(StorageLocation.ExternalCache, subdir)?.let { createResolvedDir(it, StorageType.EXTERNAL) }
                    ?: createResolvedDir(getStorageSubdir(StorageLocation.InternalCache, subdir), StorageType.INTERNAL)
            }
            PrivateLocation.Guaranteed.SD_CARD_OR_EXTERNAL_OR_INTERNAL_CACHE -> {
                getStorageSubdir(StorageLocation.SdCardCache, subdir)?.let { createResolvedDir(it, StorageType.SD_CARD) }
                    ?: getStorageSubdir(StorageLocation.ExternalCache, subdir)?.let { createResolvedDir(it, StorageType.EXTERNAL) }
                    ?: createResolvedDir(getStorageSubdir(StorageLocation.InternalCache, subdir), StorageType.INTERNAL)
            }
        }
    }
    
    /**
     * FileType carries the location's nullability through, so nullable locations let the elvis
     * chains above fall through to the next tier.
     */
    fun <FileType : File?> getStorageSubdir(
        location: StorageLocation<FileType>,
        subdir: PrivateSubdir,
    ): FileType {
        return location.resolveSubdir(privateFileHelper, subdir)
    }
    
    fun createResolvedDir(
        file: File,
        type: StorageType,
    ): ResolvedDir {
        return ResolvedDir(file, type)
    }

    /**
     * Records the tier chosen, not storage versus cache: internal storage and internal cache both
     * report INTERNAL.
     */
    enum class StorageType {
        INTERNAL,
        EXTERNAL,
        SD_CARD,
    }
}
