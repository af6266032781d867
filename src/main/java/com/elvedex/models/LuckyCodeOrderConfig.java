/*
 * Gson model of the ad-source order configuration. Each JSON key names an ad slot and maps to an
 * AdCodeDTO holding a name and a list of weighted orderings of network tags. A slot missing from
 * the JSON stays null, so callers such as ConfigCenter.getOrderKaiPing can receive null. The
 * getters and setters only read and write the fields.
 */
package com.elvedex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LuckyCodeOrderConfig implements Serializable {
    /**
     * ad_kaiping : {"name":"开屏","config":[{"order1":"KS","order2":"CSJ","order3":"BD","order4":"GDT"}]}
     * ad_chaping : {"name":"插屏","config":[{"order1":"KS","order2":"CSJ","order3":"BD","order4":"GDT"}]}
     */
    //开屏
    @SerializedName("ad_kaiping")
    private AdCodeDTO adKaiping;
    //插屏
    @SerializedName("ad_chaping")
    private AdCodeDTO adChaping;
    /**
     * Beyond the two documented slots are ad_exit_app and picture slots keyed by tab number and
     * layout, leftpic or bigpic; tab 2 has only a bigpic slot.
     */
    @SerializedName("ad_exit_app")
    private AdCodeDTO adExitApp;

    @SerializedName("ad_tab1_leftpic")
    private AdCodeDTO adTab1Leftpic;
    @SerializedName("ad_tab1_bigpic")
    private AdCodeDTO adTab1Bigpic;

    @SerializedName("ad_tab2_bigpic")
    private AdCodeDTO adTab2Bigpic;

    @SerializedName("ad_tab3_leftpic")
    private AdCodeDTO adTab3Leftpic;
    @SerializedName("ad_tab3_bigpic")
    private AdCodeDTO adTab3Bigpic;



    public AdCodeDTO getAdKaiping() {
        return adKaiping;
    }

    public void setAdKaiping(AdCodeDTO adKaiping) {
        this.adKaiping = adKaiping;
    }

    public AdCodeDTO getAdChaping() {
        return adChaping;
    }

    public void setAdChaping(AdCodeDTO adChaping) {
        this.adChaping = adChaping;
    }

    public AdCodeDTO getAdExitApp() {
        return adExitApp;
    }

    public void setAdExitApp(AdCodeDTO adExitApp) {
        this.adExitApp = adExitApp;
    }

    public AdCodeDTO getAdTab1Leftpic() {
        return adTab1Leftpic;
    }

    public void setAdTab1Leftpic(AdCodeDTO adTab1Leftpic) {
        this.adTab1Leftpic = adTab1Leftpic;
    }

    public AdCodeDTO getAdTab1Bigpic() {
        return adTab1Bigpic;
    }

    public void setAdTab1Bigpic(AdCodeDTO adTab1Bigpic) {
        this.adTab1Bigpic = adTab1Bigpic;
    }

    public AdCodeDTO getAdTab2Bigpic() {
        return adTab2Bigpic;
    }

    public void setAdTab2Bigpic(AdCodeDTO adTab2Bigpic) {
        this.adTab2Bigpic = adTab2Bigpic;
    }

    public AdCodeDTO getAdTab3Leftpic() {
        return adTab3Leftpic;
    }

    public void setAdTab3Leftpic(AdCodeDTO adTab3Leftpic) {
        this.adTab3Leftpic = adTab3Leftpic;
    }

    public AdCodeDTO getAdTab3Bigpic() {
        return adTab3Bigpic;
    }

    public void setAdTab3Bigpic(AdCodeDTO adTab3Bigpic) {
        this.adTab3Bigpic = adTab3Bigpic;
    }

    /**
     * One slot: name holds text such as the sample's "开屏", and config is a list that may hold
     * several orderings, each with its own weight.
     */
    public static class AdCodeDTO {
        /**
         * name : 开屏
         * config : [{"order1":"KS","order2":"CSJ","order3":"BD","order4":"GDT"}]
         */

        @SerializedName("name")
        private String name;
        /**
         * A missing config key leaves this null rather than an empty list, so check it before
         * iterating.
         */
        @SerializedName("config")
        private List<OrderListDTO> config;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<OrderListDTO> getConfig() {
            return config;
        }

        public void setConfig(List<OrderListDTO> config) {
            this.config = config;
        }

        /**
         * One ordering lists network tags in positions order1 to order4, for example KS, CSJ, BD,
         * GDT in the sample.
         */
        public static class OrderListDTO {
            /**
             * order1 : KS
             * order2 : CSJ
             * order3 : BD
             * order4 : GDT
             */

            //权重
            @SerializedName("weight")
            private Integer weight;
            /**
             * For example, {"weight":3,"order1":"KS"} gives weight 3, order1 "KS" and null for
             * order2 to order4.
             */
            @SerializedName("order1")
            private String order1;
            @SerializedName("order2")
            private String order2;
            @SerializedName("order3")
            private String order3;
            @SerializedName("order4")
            private String order4;

            /**
             * Returns null, not 0, when the JSON had no weight, and unboxing that null to int
             * throws NullPointerException.
             */
            public Integer getWeight() {
                return weight;
            }

            public void setWeight(Integer weight) {
                this.weight = weight;
            }

            public String getOrder1() {
                return order1;
            }

            public void setOrder1(String order1) {
                this.order1 = order1;
            }

            public String getOrder2() {
                return order2;
            }

            public void setOrder2(String order2) {
                this.order2 = order2;
            }

            public String getOrder3() {
                return order3;
            }

            public void setOrder3(String order3) {
                this.order3 = order3;
            }

            public String getOrder4() {
                return order4;
            }

            public void setOrder4(String order4) {
                this.order4 = order4;
            }
        }
    }

}
