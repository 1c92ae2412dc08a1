package bridges

import android.content.Context
import com.vk.bridges.ProfileOpener
import com.vk.dto.common.id.UserId
import subscription.SubscribeBannerHost
import subscription.SubscriptionGroupApi

/**
 * 资料打开桥接提供者
 * 
 * 实现 ProfileOpener 接口，返回构造时传入的组件。
 */
class ProviderBridge(
    /**
     * 主组件
     */
    val mainComponent: SubscribeBannerHost,
    /**
     * 从组件
     */
    val secondaryComponent: SubscriptionGroupApi
) : ProfileOpener {

    /**
     * 获取主组件
     */
    override fun getNavigator(): SubscribeBannerHost = mainComponent

    /**
     * 获取从组件
     */
    override fun getRouter(): SubscriptionGroupApi = secondaryComponent

    /**
     * 打开用户资料
     * 此实现不执行任何操作
     */
    override fun open(
        context: Context,
        userId: UserId,
        extendAdapters: ProfileOpener.ProfileOpeningParameters
    ) {
    }
}
