package newcatalog

import blocks.ValidBlockEntryMapper
import entries.ValidEntriesMapper

/**
 * The newer catalog repository over the two entry mappers.
 */
class TvNewCatalogRepository(
    private val validEntriesMapper: ValidEntriesMapper,
    private val validBlockEntryMapper: ValidBlockEntryMapper,
)
