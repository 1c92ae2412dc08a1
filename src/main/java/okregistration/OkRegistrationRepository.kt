package okregistration

/**
 * The repository the OK registration component hands out.
 */
interface OkRegistrationRepository
