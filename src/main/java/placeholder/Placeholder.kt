package placeholder

/**
 * A placeholder shown in place of content; it has no members.
 */
interface Placeholder
