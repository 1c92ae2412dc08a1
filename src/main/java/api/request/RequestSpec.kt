/*
 * Describes one API call and the parser that builds its typed result.
 */
package api.request

/**
 * Спецификация запроса
 */
interface RequestSpec<out T> {
  val method: String
  val signature: String?
  val version: String
  val params: Map<String, String>
  val parser: ResponseParser<T>
}
