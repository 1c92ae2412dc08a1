package app.easteregg

/**
 * Configuration handed to [EasterEggData] (AppDependencies builds it with no arguments).
 */
class EasterEggConfig
