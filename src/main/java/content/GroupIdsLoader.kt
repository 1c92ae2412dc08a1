package content

/**
 * The link to the next page of the user's subscriptions: what the menu's "load more" item carries
 * and the profile repository loads.
 */
interface GroupIdsLoader
