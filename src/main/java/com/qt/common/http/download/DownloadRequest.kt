package com.qt.common.http.download

import com.qt.common.storage.StorageDirType

/**
 * Function : 绑定文件下载请求Entity
 */
class DownloadRequest(var downloadUrl: String?, // 下载地址
                      var fileName: String?, // 保存的文件名称
                      var listener: DownloadListener?, // 下载监听器
                      var storageDirType: StorageDirType = StorageDirType.DOWNLOAD) // 存放的目录类型
