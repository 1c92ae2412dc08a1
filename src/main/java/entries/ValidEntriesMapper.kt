package entries

/**
 * Maps catalog entries, keeping the valid ones.
 */
class ValidEntriesMapper
