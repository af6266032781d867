/*
 * Serializable base of a check reply with read-only fields; each subclass supplies the package
 * location through getDownloadUrl.
 */
package com.elvedex.update.response.base;

import java.io.Serializable;

/**
 * 新版本信息：版本名、更新说明、是否强制、安装包地址和它的 MD5。
 */
public abstract class BaseCheckResponse implements Serializable {
    private String newVersion;
    private String[] desc;
    private boolean forceUpdate;
    private String md5;

    public String getNewVersion() {
        return newVersion;
    }

    public String[] getDesc() {
        return desc;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public abstract String getDownloadUrl();

    public String getMD5() {
        return md5;
    }
}
