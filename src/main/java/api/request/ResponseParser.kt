package api.request

import com.google.gson.stream.JsonReader

/**
 * Парсер ответов
 * [ResponseParser] отвечает за парсинг ответа в модельку
 */
fun interface ResponseParser<out T> {
  /**
   * Reads one response from reader and returns it as T.
   */
  fun parse(reader: JsonReader): T
}
