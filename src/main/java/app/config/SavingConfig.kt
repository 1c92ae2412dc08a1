package app.config

/**
 * How an added account is kept on the device; null keeps the default.
 */
class SavingConfig
