package repository

import com.vk.tv.features.relatedaudio.data.datasource.RelatedAudioDataSource

/**
 * Reads the related audio through its own data source.
 */
class TvRelatedAudioRepositoryImpl(
    private val dataSource: RelatedAudioDataSource,
) : TvRelatedAudioRepository
