package rxrepositories

/**
 * The Rx auth repository that TvRepositoryComponent hands out.
 */
interface TvAuthRepository
