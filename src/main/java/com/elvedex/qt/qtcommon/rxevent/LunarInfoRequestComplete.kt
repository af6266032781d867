package com.elvedex.qt.qtcommon.rxevent

import java.io.Serializable

/**
 * 描述   : 黄历信息已请求完毕
 */
class LunarInfoRequestComplete: Serializable
