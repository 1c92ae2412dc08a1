package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.EpisodeInfo;

import java.util.List;

/**
 * Слушатель обновления состояния информации о просматриваемых эпизодах в истории.
 */
public interface OnEpisodeInfoUpdateListener {
    /**
     * Метод вызывается при обновлении информации об эпизодах.
     *
     * @param episodeInfoList - Объекты, содержащие информацию об эпизодах.
     */
    void onEpisodeInfoUpdate(List<EpisodeInfo> episodeInfoList);
}
