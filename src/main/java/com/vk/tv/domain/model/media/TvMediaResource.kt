/*
 * Parcelable media resource whose id is typed Any, so each implementation picks its own id type.
 */
package com.vk.tv.domain.model.media

import android.os.Parcelable

interface TvMediaResource : Parcelable {

    val id: Any

}
