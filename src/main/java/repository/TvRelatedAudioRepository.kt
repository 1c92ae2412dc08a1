package repository

/**
 * The audio related to the video that plays, as the player screen is given it by
 * TvRelatedAudioComponent.
 */
interface TvRelatedAudioRepository
