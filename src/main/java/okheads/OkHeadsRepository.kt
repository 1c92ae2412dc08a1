package okheads

/**
 * The repository the OK heads component hands out.
 */
interface OkHeadsRepository
