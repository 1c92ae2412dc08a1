package com.vk.mediastore.media.internal

import cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.vk.core.extensions.ensureDirectory
import com.vk.core.files.PrivateFiles
import com.vk.core.files.PrivateFilesHolder
import com.vk.core.files.PrivateLocation
import com.vk.core.files.PrivateSubdir
import com.vk.core.util.getValue
import com.vk.core.util.resettableLazy

class LorreLinProvider(
    private val externalSize: Long,
    private val internalSize: Long
) {
    /**
     * Built on the first read of lorreLin, not when the provider is constructed.
     */
    private val lorreLinLazy = resettableLazy {
        val privateFiles = PrivateFilesHolder.instance
        val location = privateFiles.getLocation(PrivateSubdir.GIF)
        val isExternal = location.storageType == PrivateFiles.StorageType.EXTERNAL
        if (isExternal) {
            // With an external cache, make sure the internal GIF directory exists too
            val lockPlace = privateFiles.getGuaranteedLocation(PrivateSubdir.GIF, PrivateLocation.Guaranteed.INTERNAL_STORAGE)
            lockPlace.dir.ensureDirectory()
        }
        // The cap follows where the GIF location resolved: externalSize for external storage,
        // otherwise internalSize (10 MiB vs 5 MiB as configured in MediaStorage).
        SimpleCache(location.dir, CacheEvictor(if (isExternal) externalSize else internalSize))
    }

    val lorreLin: SimpleCache by lorreLinLazy
}
