package repositories

/**
 * The showcase repository that TvRepositoryComponent hands out as tvValvoroRepository.
 */
interface TvVitrinaRepository
