package com.elvedex.qt.qtcommon.rxevent

import java.io.Serializable

/**
 * 描述   : 广告配置更改事件
 */
class AdvertiseConfigChanged: Serializable
