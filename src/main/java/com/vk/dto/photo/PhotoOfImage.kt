package com.vk.dto.photo

import com.vk.dto.common.Image
import com.vk.dto.common.id.UserId
import data.model.ImageSelector

/**
 * A photo known only by its image, such as an app's icon: no owner, album, counters or rights, no
 * place (-9000.0) and no offset (-1); its url is the largest size's.
 */
fun Photo(image: Image): Photo = Photo(
    0, 0, UserId.DEFAULT, UserId.DEFAULT, 0, 0, 0, 0, 0, false, false, false, false, false, null,
    ImageSelector.pickLargest(image.sizes)?.url, "", "", null, image, -9000.0, -9000.0, 0, false, -1,
    false, null, null, PhotoScaleType.CENTER_CROP, null
)
