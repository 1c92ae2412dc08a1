package com.vk.dto.common

import org.json.JSONObject

/**
 * Выбирает тип размера аватара
 * @param scale Скейл изображения
 * @param forceLarge Форсировать большой
 */
fun selectSize(scale: Float, forceLarge: Boolean): AvatarSize {
    // Scale 2.0 or more, or forceLarge, picks PHOTO_200; 1.5 picks PHOTO_100; 1.0 and below picks
    // PHOTO_50.
    return if (scale >= 2.0f || forceLarge) {
        AvatarSize.PHOTO_200
    } else {
        when (scale > 1.0f) {
            true -> AvatarSize.PHOTO_100
            else -> AvatarSize.PHOTO_50
        }
    }
}

fun parseImage(json: JSONObject): Image {
    return json.optString("photo_base").takeIf { it.isNotEmpty() }?.let(::Image) ?: Image.fromJson(json)
}

/**
 * Выбирает url аватара
 * @param scale Скейл изображения
 * @param forceLarge Форсировать большой
 * @return URL фотографии либо null
 */
fun getPhotoUrl(json: JSONObject, scale: Float, forceLarge: Boolean): String? {
    val size = selectSize(scale, forceLarge)
    val avatarBase = json.optString("photo_base", "")
    // An empty photo_base falls back to the per-size keys.
    return if (avatarBase.isNotEmpty()) {
        CommonButtonImpl.buildUrl(avatarBase, size.urlSize)
    } else {
        getFallbackUrl(json, size.fallbackKey)
    }
}

/**
 * Возвращает URL с фотографией, либо null.
 */
fun getFallbackUrl(json: JSONObject, key: String): String? {
    // photo_100 is used only when key is absent; an empty value under key moves on to photo_200,
    // then photo_50.
    var url: String = json.optString(key, json.optString("photo_100"))
    if (url.isEmpty()) {
        url = json.optString("photo_200")
        if (url.isEmpty()) {
            url = json.optString("photo_50")
            if (url.isEmpty()) {
                return null
            }
        }
    }
    return url
}
