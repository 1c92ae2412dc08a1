package stickerscore

import app.di3.AppDependencies
import com.vk.repository.internal.repos.stickers.StickersRepositoryImpl

/** Reaches the app's sticker repository, the one AppDependencies builds. */
object StickersController {
    fun getStickersRepository(): StickersRepositoryImpl = AppDependencies.getStickerRepository() as StickersRepositoryImpl
}
