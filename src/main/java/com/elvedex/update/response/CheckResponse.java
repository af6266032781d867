/*
 * Update check reply read into private fields that have getters only. On top of the base fields it
 * adds a switch string, the package URL, a version code string and a list of targeting policies.
 */
package com.elvedex.update.response;

import com.elvedex.update.response.base.BaseCheckResponse;

import java.io.Serializable;
import java.util.List;

/**
 * update.json：开关 open（"1" 为开）、地址 url、版本号 versionCode 与定向升级策略 policy。
 */
public class CheckResponse extends BaseCheckResponse {
    private String open;
    private String url;
    private String versionCode;
    private List<PolicyBean> policy;

    public String getOpen() {
        return open;
    }

    public String getUrl() {
        return url;
    }

    /** 安装包就从 url 下载。 */
    @Override
    public String getDownloadUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public List<PolicyBean> getPolicy() {
        return policy;
    }

    /** name 为 imei、code、romcode 或 channel，list 为命中的取值。 */
    public static class PolicyBean implements Serializable {
        /**
         * Each policy entry has its own switch as a boolean, unlike the reply's open, which is a
         * string.
         */
        private boolean open;
        private String name;
        private List<String> list;

        public boolean isOpen() {
            return open;
        }

        public String getName() {
            return name;
        }

        public List<String> getList() {
            return list;
        }
    }
}
