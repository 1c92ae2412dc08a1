package links

/**
 * The single bus of link events that TvRepositoryComponent hands out as linkEvents.
 */
object TvLinkEventBus
