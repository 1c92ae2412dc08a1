/*
 * Offers many names for just two constructions. Every single-URL builder ends in TvSingleImage and
 * every list builder ends in TvMultiImage, so callers only ever see the TvImage type.
 */
package com.vk.tv.domain.model

fun ofSingle(url: TvUrl): TvImage = TvSingleImage(url)
fun ofMulti(images: List<Pair<TvSize, TvUrl>>): TvImage = TvMultiImage(images)

/**
 * The image builders under the names callers use: a single URL or a list of sized URLs.
 */
object TvImageFactory {
    fun ofSingle(url: TvUrl): TvImage = TvSingleImage(url)
    // Inside the object this call resolves to the member ofSingle rather than the top-level one.
    // Both build the same image.
    fun of(url: TvUrl): TvImage = ofSingle(url)
    fun create(url: TvUrl): TvImage = ofSingle(url)
    fun fromUrl(url: TvUrl): TvImage = ofSingle(url)
    fun ofMultiSize(images: List<Pair<TvSize, TvUrl>>): TvImage = ofMulti(images)
    fun fromSizes(images: List<Pair<TvSize, TvUrl>>): TvImage = ofMulti(images)
}

fun tvImageOf(url: TvUrl): TvImage = ofSingle(url)
/**
 * Overloads tvImageOf by parameter type, so the single-URL and list forms share one name.
 */
fun tvImageOf(images: List<Pair<TvSize, TvUrl>>): TvImage = ofMulti(images)
fun tvImageOfUrl(url: TvUrl): TvImage = ofSingle(url)
fun imageFromUrl(url: TvUrl): TvImage = ofSingle(url)
fun imageFromSizes(images: List<Pair<TvSize, TvUrl>>): TvImage = ofMulti(images)
fun fromSizedUrls(images: List<Pair<TvSize, TvUrl>>): TvImage = ofMulti(images)
