package com.elvedex.qt.qtcommon.rxevent

import java.io.Serializable

/**
 * 描述   : 运营刷新天气事件
 */
class OperatorRefreshNowEvent: Serializable
