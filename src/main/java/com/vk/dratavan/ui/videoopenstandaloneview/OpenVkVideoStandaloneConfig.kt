package com.vk.dratavan.ui.videoopenstandaloneview

import com.google.gson.annotations.SerializedName

import java.util.concurrent.TimeUnit

/**
 * @param showInterval Временной интервал, в течении которого карточка будет показана после одного
 * просмотранова видео, мс.
 * @param showIntervalAfterClose Временной интервал, в течении которого карточка не будет показана
 * после закрытия пользователем, мс.
 * @param textTitle Заголовок карточки.
 * @param textSubtitleDownloadCount Текст подзаголовка с количеством скачиваний.
 * @param textSubtitleRating Текст подзаголовка с рейтингом.
 * @param textButton Текст кнопки "Скачать"
 * @param link Ccылка на приложение в магазине
 */
internal data class OpenVkVideoStandaloneConfig(

    @field:SerializedName("show_interval")
    val showInterval: Long = TimeUnit.DAYS.toMillis(30L),

    @field:SerializedName("show_interval_after_close")
    val showIntervalAfterClose: Long = TimeUnit.DAYS.toMillis(30L),

    @field:SerializedName("text_title")
    val textTitle: String = "Смотрите в приложении Example",

    @field:SerializedName("text_subtitle_download_count")
    val textSubtitleDownloadCount: String = "1+ млн скачиваний",

    @field:SerializedName("text_subtitle_rating")
    val textSubtitleRating: String = " • 4,4 ★",

    @field:SerializedName("text_button")
    val textButton: String = "Скачать",

    @field:SerializedName("link")
    val link: String = "https://tracker.example/c/app"
)
