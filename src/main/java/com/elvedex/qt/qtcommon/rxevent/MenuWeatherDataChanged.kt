package com.elvedex.qt.qtcommon.rxevent

import java.io.Serializable

/**
 * 描述   : 天气数据已更新
 */
class MenuWeatherDataChanged: Serializable
