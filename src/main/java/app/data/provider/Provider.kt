package app.data.provider

/**
 * Base for data sources; load returns untyped data that callers must cast.
 */
abstract class Provider {

	/**
	 * Load data.
	 *
	 * @return a loaded data.
	 */
	abstract fun load(): Any
}
