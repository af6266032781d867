/*
 * Read-only holiday payload: one YearsBean per year, plus update time and version strings, all
 * with getters and no setters.
 */
package com.elvedex.data.responses;

import java.util.List;

/**
 * 法定节假日安排：每年的调休上班日（ban）与放假日（xiu），日期为 yyyyMMdd。
 */
public class HolidyResponse {
    private List<YearsBean> years;
    private String updatetime;
    private String version;

    public List<YearsBean> getYears() {
        return years;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Both lists hold date strings, and either one is null if it was never filled.
     */
    public static class YearsBean {
        private List<String> ban;
        private List<String> xiu;

        public List<String> getBan() {
            return ban;
        }

        public List<String> getXiu() {
            return xiu;
        }
    }
}
