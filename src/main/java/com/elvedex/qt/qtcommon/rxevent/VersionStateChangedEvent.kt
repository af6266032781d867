package com.elvedex.qt.qtcommon.rxevent

import java.io.Serializable

/**
 * 描述   : 版本更新状态改变事件
 */
class VersionStateChangedEvent: Serializable
