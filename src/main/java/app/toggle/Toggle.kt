package app.toggle

/**
 * A feature toggle state: off, on or experiment.
 */
interface Toggle
