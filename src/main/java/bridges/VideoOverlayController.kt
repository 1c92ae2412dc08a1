package bridges

import com.vk.dratavan.api.ui.VideoOverlay

/**
 * 视频覆盖层控制器
 * 
 * 全部使用 [VideoOverlay] 的默认实现。
 */
class VideoOverlayController : VideoOverlay
