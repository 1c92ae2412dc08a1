package com.vk.tv.features.relatedaudio.data.datasource

/**
 * Where TvRelatedAudioRepositoryImpl reads the related audio from.
 */
class RelatedAudioDataSource
