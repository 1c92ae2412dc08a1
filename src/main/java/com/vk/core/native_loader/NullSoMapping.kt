/*
 * An ExternalSoMapping that returns null for every library name and ignores JNI load requests.
 */
package com.vk.core.native_loader

import com.facebook.soloader.ExternalSoMapping

class NullSoMapping : ExternalSoMapping {
    override fun mapLibName(preMergedLibName: String): String? = null

    override fun invokeJniOnload(preMergedLibName: String) {
        //do nothing
    }

}
