package repositories

/**
 * The search-suggestion repository that TvRepositoryComponent hands out.
 */
interface TvSuggestionRepository
