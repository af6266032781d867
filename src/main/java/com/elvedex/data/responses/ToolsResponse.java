/*
 * Read-only title and url pair, exposed through getters and no setters.
 */
package com.elvedex.data.responses;

/**
 * 工具栏的一项：名称与打开的网页。
 */
public class ToolsResponse {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
