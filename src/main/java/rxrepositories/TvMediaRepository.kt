package rxrepositories

/**
 * The Rx media repository that TvRepositoryComponent hands out.
 */
interface TvMediaRepository
