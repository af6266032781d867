/*
 * Gson model of per-network ad identifiers: an app ID string and a CodeIdDTO of slot code IDs for
 * each of the BD, CSJ, GDT and KS networks. SerializedName ties each field to its JSON key,
 * including the snake_case keys inside CodeIdDTO. ConfigCenter parses one instance from a string
 * resource and reads slot IDs through the nested getters. Keys absent from the JSON leave their
 * fields null.
 */
package com.elvedex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LuckyIdConfig implements Serializable {

    /**
     * appIdBd : YOUR_BD_APP_ID
     * appIdCsj : YOUR_CSJ_APP_ID
     * appIdGdt :
     * appIdKs :
     * codeIdBd : {"kaiping":"1","chaping":"2","left_pic":"3","big_pic":"4"}
     * codeIdCsj : {"kaiping":"5","chaping":"6","heiping":"7","left_pic":"8","big_pic":"9"}
     * codeIdGdt : {"left_pic":"10","big_pic":"11"}
     * codeIdKs : {"kaiping":"12","left_pic":"13","big_pic":"14"}
     */

    @SerializedName("appIdBd")
    private String appIdBd;
    /**
     * App IDs may be blank strings, as appIdGdt and appIdKs are in the sample above.
     */
    @SerializedName("appIdCsj")
    private String appIdCsj;
    @SerializedName("appIdGdt")
    private String appIdGdt;
    @SerializedName("appIdKs")
    private String appIdKs;
    /**
     * Each network block is optional. A missing one leaves this null, and ConfigCenter then
     * returns "" for that network's IDs.
     */
    @SerializedName("codeIdBd")
    private CodeIdDTO codeIdBd;
    @SerializedName("codeIdCsj")
    private CodeIdDTO codeIdCsj;
    @SerializedName("codeIdGdt")
    private CodeIdDTO codeIdGdt;
    @SerializedName("codeIdKs")
    private CodeIdDTO codeIdKs;

    public String getAppIdBd() {
        return appIdBd;
    }

    public void setAppIdBd(String appIdBd) {
        this.appIdBd = appIdBd;
    }

    public String getAppIdCsj() {
        return appIdCsj;
    }

    public void setAppIdCsj(String appIdCsj) {
        this.appIdCsj = appIdCsj;
    }

    public String getAppIdGdt() {
        return appIdGdt;
    }

    public void setAppIdGdt(String appIdGdt) {
        this.appIdGdt = appIdGdt;
    }

    public String getAppIdKs() {
        return appIdKs;
    }

    public void setAppIdKs(String appIdKs) {
        this.appIdKs = appIdKs;
    }

    public CodeIdDTO getCodeIdBd() {
        return codeIdBd;
    }

    public void setCodeIdBd(CodeIdDTO codeIdBd) {
        this.codeIdBd = codeIdBd;
    }

    public CodeIdDTO getCodeIdCsj() {
        return codeIdCsj;
    }

    public void setCodeIdCsj(CodeIdDTO codeIdCsj) {
        this.codeIdCsj = codeIdCsj;
    }

    public CodeIdDTO getCodeIdGdt() {
        return codeIdGdt;
    }

    public void setCodeIdGdt(CodeIdDTO codeIdGdt) {
        this.codeIdGdt = codeIdGdt;
    }

    public CodeIdDTO getCodeIdKs() {
        return codeIdKs;
    }

    public void setCodeIdKs(CodeIdDTO codeIdKs) {
        this.codeIdKs = codeIdKs;
    }

    /**
     * One type serves all four networks, though each fills only some keys. In the sample,
     * codeIdGdt has just left_pic and big_pic, so getKaiping on it returns null.
     */
    public static class CodeIdDTO {
        /**
         * kaiping : 1
         * chaping : 2
         * left_pic : 3
         * big_pic : 4
         */

        @SerializedName("kaiping")
        private String kaiping;
        /**
         * kaiping_single and kaiping_double are absent from the sample, and ConfigCenter reads
         * them only from the CSJ block.
         */
        @SerializedName("kaiping_single")
        private String kaipingSingle;
        @SerializedName("kaiping_double")
        private String kaipingDouble;
        @SerializedName("chaping")
        private String chaping;
        @SerializedName("heiping")
        private String heiping;
        @SerializedName("left_pic")
        private String leftPic;
        /**
         * The snake_case JSON keys left_pic and big_pic land in leftPic and bigPic only through
         * these annotations.
         */
        @SerializedName("big_pic")
        private String bigPic;

        public String getKaiping() {
            return kaiping;
        }

        public void setKaiping(String kaiping) {
            this.kaiping = kaiping;
        }

        public String getKaipingSingle() {
            return kaipingSingle;
        }

        public void setKaipingSingle(String kaipingSingle) {
            this.kaipingSingle = kaipingSingle;
        }

        public String getKaipingDouble() {
            return kaipingDouble;
        }

        public void setKaipingDouble(String kaipingDouble) {
            this.kaipingDouble = kaipingDouble;
        }

        public String getChaping() {
            return chaping;
        }

        public void setChaping(String chaping) {
            this.chaping = chaping;
        }

        public String getHeiping() {
            return heiping;
        }

        public void setHeiping(String heiping) {
            this.heiping = heiping;
        }

        public String getLeftPic() {
            return leftPic;
        }

        public void setLeftPic(String leftPic) {
            this.leftPic = leftPic;
        }

        public String getBigPic() {
            return bigPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }
    }
}
