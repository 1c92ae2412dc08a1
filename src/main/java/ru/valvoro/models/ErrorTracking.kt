package ru.valvoro.models

/**
 * Extends Throwable so each error can be thrown and caught; building one captures a stack trace.
 */
sealed class ErrorTracking() : Throwable() {

    /**
     * Each subclass fixes its own code; all but GeneralVpaidError also fix a constant message,
     * overriding Throwable.message so it is never null.
     */
    abstract val code: Int

    /**
     * 101. Расширение VAST документа при валидации немного отличается от любого формата,
     * поэтому для таких случаев предусмотрено сообщение данной ошибки
     */
    class VastValidationError() : ErrorTracking() {
        override val code: Int = 101
        /**
         * Code 101 and code 100 below are distinct classes, so callers pick the code by which
         * class they throw.
         */
        override val message: String = "VAST schema validation error"
    }

    /**
     * 100. Данный тип ошибки валидации VAST XML означает,
     * что схема документа соответствует спецификации,
     * но некоторые значения были пропущены по ошибке.
     */
    class XmlParsingError() : ErrorTracking() {
        override val code: Int = 100
        override val message: String = "VAST XML parsing error"
    }

    /**
     * 302. Ошибка уровня вложенности тегов Wrapper более установленного значения
     */
    class WrapperNestingLimitError() : ErrorTracking() {
        override val code: Int = 302
        override val message: String = "Wrapper limit reached"
    }

    /**
     * 405. Позволяет обнаружить общую ошибку отображения и любые другие ошибки video player,
     * которые еще не описаны
     */
    class MediaFilePlayingError() : ErrorTracking() {
        override val code: Int = 405
        override val message: String = "MediaFile display error"
    }

    /**
     * 301	Если осуществляется переадресация, VAST response оборвался по таймауту
     */
    class RequestErrorOrTimeout() : ErrorTracking() {
        override val code: Int = 301
        override val message: String = "VAST redirect timeout reached"
    }

    /**
     * 401. Если возникает проблема доступа к файлу, предзагрузка рекламы прерывается,
     * т.к. контент недоступен (или не поддерживается) может быть проигран
     */
    class MediaFileNotFoundError() : ErrorTracking() {
        override val code: Int = 401
        override val message: String = "MediaFile not found"
    }

    /**
     * 901. Общая ошибка VPAID
     */
    class GeneralVpaidError(
        override val message: String = "General VPAID error",
    ) : ErrorTracking() {
        /**
         * Only subclass whose message the caller may set; the default text applies when none is
         * passed.
         */
        override val code: Int = 901
    }

    /**
     * 900. Ошибка, выдающаяся в тех случаях,
     * когда не вышло определить причину неудачной загрузки рекламы
     */
    class UndefinedVastError() : ErrorTracking() {
        override val code: Int = 900
        override val message: String = "Undefined VAST 3 error"
    }

    /**
     * 403. Ошибка, которая показывает что видео не поддерживается,
     * например когда встретилось расширение .avi или .flv
     */
    class UnsupportedMediaFileError() : ErrorTracking() {
        override val code: Int = 403
        override val message: String =
            "VAST response declared unsupported MIME types for all MediaFiles"
    }

    /**
     * 303. Пустой VAST документ
     */
    class EmptyVastError() : ErrorTracking() {
        override val code: Int = 303
        override val message: String = "Empty VAST response returned"
    }
}
