package api.request

/**
 * Спецификация запроса
 */
interface RequestSpec<out T> {
  val url: String
  val method: String
  val body: String
  val headers: Map<String, String>
  /**
   * parser fixes the result type T of this request.
   */
  val parser: ResponseParser<T>
}
