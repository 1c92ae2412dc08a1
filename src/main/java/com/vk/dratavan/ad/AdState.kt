package com.vk.dratavan.ad

/**
 * INITIALIZING ends in either READY or NO_AD.
 */
enum class AdState {
    /*
    * Плеер не инициализан, нужно начинать загружать и буферизировать рекламу
     */
    NOT_INITIALIZED,

    /*
    * Плеер переводит сосотояние в READY|NO_AD, поэтому нужно выжидать подулюку рекламного плеера
     */
    INITIALIZING,

    /*
    * Плеер проинициалзировался и есть готовая реклама
     */
    READY,

    /*
    * Плеер проинициалзировался и готовой рекламы нет
     */
    NO_AD
}
