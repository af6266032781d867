/*
 * Holds fixed ad position id tables for five app flavours (SS, SSYB, HY, ZAO, ZHUN) across four ad
 * networks (CSJ, GDT, BD, KS), and hands them out in two ways. A static initializer fills all
 * twenty HashMaps once, when the class loads, and nothing else in the class writes to them
 * afterwards. The private getters ask AppConfig which flavour is active, testing flavours in a
 * fixed order, and look up a position name in that flavour's map for one network. The public
 * get…AdConfigStr methods instead put one flavour's four maps and four fixed app-id strings into a
 * TempConfigBean and turn it into JSON with Gson.
 */
package com.elvedex;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elvedex.common.AppConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 广告id 仅用于程序中使用
 */
public class Advertise_ID {

    // Ad position ids per app flavour (SS, SSYB, HY, ZAO, ZHUN) and per ad network (CSJ, GDT, BD, KS), keyed by position name
    private static Map<String, String> POS_SS_CSJ = new HashMap<String, String>();
    /**
     * Each map is filled only by its flavour's init method and is read both by the lookup for its
     * network and by that flavour's JSON builder, so a key added in an init method shows up in
     * both places.
     */
    private static Map<String, String> POS_SSYB_CSJ = new HashMap<String, String>();
    private static Map<String, String> POS_HY_CSJ = new HashMap<String, String>();
    private static Map<String, String> POS_ZAO_CSJ = new HashMap<String, String>();
    private static Map<String, String> POS_ZHUN_CSJ = new HashMap<String, String>();
    private static Map<String, String> POS_SS_GDT = new HashMap<String, String>();
    private static Map<String, String> POS_SSYB_GDT = new HashMap<String, String>();
    private static Map<String, String> POS_HY_GDT = new HashMap<String, String>();
    private static Map<String, String> POS_ZAO_GDT = new HashMap<String, String>();
    private static Map<String, String> POS_ZHUN_GDT = new HashMap<String, String>();
    private static Map<String, String> POS_SS_BD = new HashMap<String, String>();
    private static Map<String, String> POS_SSYB_BD = new HashMap<String, String>();
    private static Map<String, String> POS_HY_BD = new HashMap<String, String>();
    private static Map<String, String> POS_ZAO_BD = new HashMap<String, String>();
    private static Map<String, String> POS_ZHUN_BD = new HashMap<String, String>();
    private static Map<String, String> POS_SS_KS = new HashMap<String, String>();
    private static Map<String, String> POS_SSYB_KS = new HashMap<String, String>();
    private static Map<String, String> POS_HY_KS = new HashMap<String, String>();
    private static Map<String, String> POS_ZAO_KS = new HashMap<String, String>();
    private static Map<String, String> POS_ZHUN_KS = new HashMap<String, String>();


    static {
        // Runs once at class load, after the field initializers above have created the maps; Java
        // runs static initializers in textual order, so moving this block above the declarations
        // would make the init methods write into null maps. The five calls touch disjoint maps, so
        // their order among themselves does not change the result.
        initSS();
        initSSYB();
        initHY();
        initZAO();
        initZHUN();
    }

    /**
     * Fills only the four ZHUN maps. The key sets differ by network: KS and BD get 11 positions,
     * GDT gets those 11 plus ad_reward_video_bxm, and CSJ gets those 12 plus new_flash_single,
     * new_flash_multi, new_insert and insert, so a lookup of a key that a network's map lacks
     * returns null.
     */
    private static void initZHUN() {
        // In the KS map several positions share one id: ad_exit_app and ad_exit_video hold the
        // same value, the lr keys for 40days and air reuse the ad_info_lr_index_1 id, and the big
        // keys reuse the ad_info_big_index_3 id.
        POS_ZHUN_KS.put("ad_kaiping", "5856000081");
        POS_ZHUN_KS.put("ad_baping", "5856000086");
        POS_ZHUN_KS.put("ad_exit_app", "5856000087");
        POS_ZHUN_KS.put("ad_exit_video", "5856000087");
        POS_ZHUN_KS.put("ad_info_lr_index_1", "5856000082");
        POS_ZHUN_KS.put("ad_info_three_index_2", "5856000083");
        POS_ZHUN_KS.put("ad_info_big_index_3", "5856000085");
        POS_ZHUN_KS.put("ad_info_lr_40days_1", "5856000082");
        POS_ZHUN_KS.put("ad_info_big_40days_2", "5856000085");
        POS_ZHUN_KS.put("ad_info_lr_air_1", "5856000082");
        POS_ZHUN_KS.put("ad_info_big_air_2", "5856000085");

        // Unlike KS, the BD map gives each of its 11 positions its own id, with the same key names
        // as the KS map.
        POS_ZHUN_BD.put("ad_kaiping", "7494756");
        POS_ZHUN_BD.put("ad_baping", "7494757");
        POS_ZHUN_BD.put("ad_exit_app", "7494758");
        POS_ZHUN_BD.put("ad_exit_video", "7494759");
        POS_ZHUN_BD.put("ad_info_lr_index_1", "7494760");
        POS_ZHUN_BD.put("ad_info_three_index_2", "7494761");
        POS_ZHUN_BD.put("ad_info_big_index_3", "7494762");
        POS_ZHUN_BD.put("ad_info_lr_40days_1", "7494763");
        POS_ZHUN_BD.put("ad_info_big_40days_2", "7494764");
        POS_ZHUN_BD.put("ad_info_lr_air_1", "7494766");
        POS_ZHUN_BD.put("ad_info_big_air_2", "7494768");

        // These four keys exist only in the CSJ maps, so asking the GDT, BD or KS lookup for them
        // yields null.
        POS_ZHUN_CSJ.put("new_flash_single", "946947312");
        POS_ZHUN_CSJ.put("new_flash_multi", "946947313");
        POS_ZHUN_CSJ.put("new_insert", "946875284");
        POS_ZHUN_CSJ.put("insert", "947135036");

        POS_ZHUN_CSJ.put("ad_kaiping", "887459481");
        POS_ZHUN_CSJ.put("ad_baping", "946003251");
        POS_ZHUN_CSJ.put("ad_exit_app", "946003263");
        POS_ZHUN_CSJ.put("ad_exit_video", "946003271");
        POS_ZHUN_CSJ.put("ad_info_lr_index_1", "946003289");
        POS_ZHUN_CSJ.put("ad_info_three_index_2", "946003331");
        POS_ZHUN_CSJ.put("ad_info_big_index_3", "946003334");
        POS_ZHUN_CSJ.put("ad_info_lr_40days_1", "946003338");
        POS_ZHUN_CSJ.put("ad_info_big_40days_2", "946003342");
        POS_ZHUN_CSJ.put("ad_info_lr_air_1", "946003349");
        POS_ZHUN_CSJ.put("ad_info_big_air_2", "946003437");
        // ad_reward_video_bxm is put only into the CSJ and GDT maps of each flavour.
        POS_ZHUN_CSJ.put("ad_reward_video_bxm", "946003447");


        // GDT ids are 16-digit strings; they are kept as String, so no numeric parsing happens and
        // Gson writes them as JSON strings.
        POS_ZHUN_GDT.put("ad_kaiping", "4021672476370199");
        POS_ZHUN_GDT.put("ad_baping", "5001771416573241");
        POS_ZHUN_GDT.put("ad_exit_app", "5041379466971292");
        POS_ZHUN_GDT.put("ad_exit_video", "3041671486777273");
        POS_ZHUN_GDT.put("ad_info_lr_index_1", "2071778476177254");
        POS_ZHUN_GDT.put("ad_info_three_index_2", "8011771406377205");
        POS_ZHUN_GDT.put("ad_info_big_index_3", "2061779476977237");
        POS_ZHUN_GDT.put("ad_info_lr_40days_1", "6091479416273299");
        POS_ZHUN_GDT.put("ad_info_big_40days_2", "8021175406378391");
        POS_ZHUN_GDT.put("ad_info_lr_air_1", "6061876476676392");
        POS_ZHUN_GDT.put("ad_info_big_air_2", "1091572416875363");
        POS_ZHUN_GDT.put("ad_reward_video_bxm", "6031979456575364");
    }

    /**
     * Same layout as initZHUN, written only into the ZAO maps: 11 KS keys with shared ids, 11 BD
     * keys, 16 CSJ keys and 12 GDT keys.
     */
    private static void initZAO() {
        // As in the other flavours, the exit pair shares one KS id, and the lr and big keys for
        // 40days and air reuse the index ids.
        POS_ZAO_KS.put("ad_kaiping", "5856000050");
        POS_ZAO_KS.put("ad_baping", "5856000072");
        POS_ZAO_KS.put("ad_exit_app", "5856000073");
        POS_ZAO_KS.put("ad_exit_video", "5856000073");
        POS_ZAO_KS.put("ad_info_lr_index_1", "5856000051");
        POS_ZAO_KS.put("ad_info_three_index_2", "5856000055");
        POS_ZAO_KS.put("ad_info_big_index_3", "5856000071");
        POS_ZAO_KS.put("ad_info_lr_40days_1", "5856000051");
        POS_ZAO_KS.put("ad_info_big_40days_2", "5856000071");
        POS_ZAO_KS.put("ad_info_lr_air_1", "5856000051");
        POS_ZAO_KS.put("ad_info_big_air_2", "5856000071");

        POS_ZAO_BD.put("ad_kaiping", "7382509");
        POS_ZAO_BD.put("ad_baping", "7382513");
        POS_ZAO_BD.put("ad_exit_app", "7382596");
        POS_ZAO_BD.put("ad_exit_video", "7382671");
        POS_ZAO_BD.put("ad_info_lr_index_1", "7382882");
        POS_ZAO_BD.put("ad_info_three_index_2", "7382956");
        POS_ZAO_BD.put("ad_info_big_index_3", "7382960");
        POS_ZAO_BD.put("ad_info_lr_40days_1", "7382966");
        POS_ZAO_BD.put("ad_info_big_40days_2", "7382990");
        POS_ZAO_BD.put("ad_info_lr_air_1", "7382994");
        POS_ZAO_BD.put("ad_info_big_air_2", "7383120");

        // CSJ-only keys, absent from the ZAO GDT, BD and KS maps.
        POS_ZAO_CSJ.put("new_flash_single", "946947309");
        POS_ZAO_CSJ.put("new_flash_multi", "946947311");
        POS_ZAO_CSJ.put("new_insert", "946875281");
        POS_ZAO_CSJ.put("insert", "947135024");

        POS_ZAO_CSJ.put("ad_kaiping", "887418852");
        POS_ZAO_CSJ.put("ad_baping", "945480617");
        POS_ZAO_CSJ.put("ad_exit_app", "945480618");
        POS_ZAO_CSJ.put("ad_exit_video", "945675715");
        POS_ZAO_CSJ.put("ad_info_lr_index_1", "945480635");
        POS_ZAO_CSJ.put("ad_info_three_index_2", "945720494");
        POS_ZAO_CSJ.put("ad_info_big_index_3", "945480627");
        POS_ZAO_CSJ.put("ad_info_lr_40days_1", "945600367");
        POS_ZAO_CSJ.put("ad_info_big_40days_2", "945600382");
        POS_ZAO_CSJ.put("ad_info_lr_air_1", "945562339");
        POS_ZAO_CSJ.put("ad_info_big_air_2", "945562342");
        POS_ZAO_CSJ.put("ad_reward_video_bxm", "945652879");

        POS_ZAO_GDT.put("ad_kaiping", "3070503120625503");
        POS_ZAO_GDT.put("ad_baping", "8041155139253107");
        POS_ZAO_GDT.put("ad_exit_app", "1071652179055939");
        POS_ZAO_GDT.put("ad_exit_video", "4041250159960584");
        POS_ZAO_GDT.put("ad_info_lr_index_1", "8061255109563857");
        POS_ZAO_GDT.put("ad_info_three_index_2", "7011854169275276");
        POS_ZAO_GDT.put("ad_info_big_index_3", "8081450109089731");
        POS_ZAO_GDT.put("ad_info_lr_40days_1", "5071357169688933");
        POS_ZAO_GDT.put("ad_info_big_40days_2", "6071053119399135");
        POS_ZAO_GDT.put("ad_info_lr_air_1", "8041157250101852");
        POS_ZAO_GDT.put("ad_info_big_air_2", "2041357250614331");
        POS_ZAO_GDT.put("ad_reward_video_bxm", "6001741511633241");

    }

    /**
     * Same layout as initZHUN, written only into the HY maps; a key put twice into the same map
     * would silently replace the earlier id, since HashMap.put overwrites.
     */
    private static void initHY() {
        // Shared KS ids here too: one id for both exit keys, one for the three lr keys and one for
        // the three big keys.
        POS_HY_KS.put("ad_kaiping", "5856000007");
        POS_HY_KS.put("ad_baping", "5856000063");
        POS_HY_KS.put("ad_exit_app", "5856000064");
        POS_HY_KS.put("ad_exit_video", "5856000064");
        POS_HY_KS.put("ad_info_lr_index_1", "5856000008");
        POS_HY_KS.put("ad_info_three_index_2", "5856000013");
        POS_HY_KS.put("ad_info_big_index_3", "5856000062");
        POS_HY_KS.put("ad_info_lr_40days_1", "5856000008");
        POS_HY_KS.put("ad_info_big_40days_2", "5856000062");
        POS_HY_KS.put("ad_info_lr_air_1", "5856000008");
        POS_HY_KS.put("ad_info_big_air_2", "5856000062");

        POS_HY_BD.put("ad_kaiping", "7464823");
        POS_HY_BD.put("ad_baping", "7464897");
        POS_HY_BD.put("ad_exit_app", "7464898");
        POS_HY_BD.put("ad_exit_video", "7464899");
        POS_HY_BD.put("ad_info_lr_index_1", "7464900");
        POS_HY_BD.put("ad_info_three_index_2", "7464901");
        POS_HY_BD.put("ad_info_big_index_3", "7464902");
        POS_HY_BD.put("ad_info_lr_40days_1", "7464977");
        POS_HY_BD.put("ad_info_big_40days_2", "7464978");
        POS_HY_BD.put("ad_info_lr_air_1", "7464979");
        POS_HY_BD.put("ad_info_big_air_2", "7465059");

        // CSJ-only keys for HY; no other HY map has them.
        POS_HY_CSJ.put("new_flash_single", "946947239");
        POS_HY_CSJ.put("new_flash_multi", "946947272");
        POS_HY_CSJ.put("new_insert", "946875107");
        POS_HY_CSJ.put("insert", "947134982");

        POS_HY_CSJ.put("ad_kaiping", "887418832");
        POS_HY_CSJ.put("ad_baping", "945429570");
        POS_HY_CSJ.put("ad_exit_app", "945429571");
        POS_HY_CSJ.put("ad_exit_video", "945675709");
        POS_HY_CSJ.put("ad_info_lr_index_1", "945429590");
        POS_HY_CSJ.put("ad_info_three_index_2", "945720488");
        POS_HY_CSJ.put("ad_info_big_index_3", "945429577");
        POS_HY_CSJ.put("ad_info_lr_40days_1", "945600369");
        POS_HY_CSJ.put("ad_info_big_40days_2", "945600374");
        POS_HY_CSJ.put("ad_info_lr_air_1", "945562299");
        POS_HY_CSJ.put("ad_info_big_air_2", "945562309");
        POS_HY_CSJ.put("ad_reward_video_bxm", "945652874");

        // The HY GDT map gets the same 12 keys as the other flavours, split across two runs of
        // puts.
        POS_HY_GDT.put("ad_kaiping", "3001225625181955");
        POS_HY_GDT.put("ad_baping", "2091858199559012");
        POS_HY_GDT.put("ad_exit_app", "2041558129251726");
        POS_HY_GDT.put("ad_exit_video", "7031558109160414");
        POS_HY_GDT.put("ad_info_lr_index_1", "3081555169161756");
        POS_HY_GDT.put("ad_info_three_index_2", "1021352139674166");
        POS_HY_GDT.put("ad_info_big_index_3", "4081855149385527");
        POS_HY_GDT.put("ad_info_lr_40days_1", "3071457139087812");
        POS_HY_GDT.put("ad_info_big_40days_2", "6061954159993085");

        POS_HY_GDT.put("ad_info_lr_air_1", "6031550270200736");
        POS_HY_GDT.put("ad_info_big_air_2", "7091654290317275");
        POS_HY_GDT.put("ad_reward_video_bxm", "5071349551034166");

    }

    /**
     * Same layout as initZHUN, written only into the SSYB maps.
     */
    private static void initSSYB() {
        // The exit pair and the lr and big keys for 40days and air reuse ids here as in the other
        // KS maps.
        POS_SSYB_KS.put("ad_kaiping", "5856000044");
        POS_SSYB_KS.put("ad_baping", "5856000069");
        POS_SSYB_KS.put("ad_exit_app", "5856000070");
        POS_SSYB_KS.put("ad_exit_video", "5856000070");
        POS_SSYB_KS.put("ad_info_lr_index_1", "5856000045");
        POS_SSYB_KS.put("ad_info_three_index_2", "5856000049");
        POS_SSYB_KS.put("ad_info_big_index_3", "5856000068");
        POS_SSYB_KS.put("ad_info_lr_40days_1", "5856000045");
        POS_SSYB_KS.put("ad_info_big_40days_2", "5856000068");
        POS_SSYB_KS.put("ad_info_lr_air_1", "5856000045");
        POS_SSYB_KS.put("ad_info_big_air_2", "5856000068");

        POS_SSYB_BD.put("ad_kaiping", "7382508");
        POS_SSYB_BD.put("ad_baping", "7382512");
        POS_SSYB_BD.put("ad_exit_app", "7382595");
        POS_SSYB_BD.put("ad_exit_video", "7382670");
        POS_SSYB_BD.put("ad_info_lr_index_1", "7382881");
        POS_SSYB_BD.put("ad_info_three_index_2", "7382955");
        POS_SSYB_BD.put("ad_info_big_index_3", "7382959");
        POS_SSYB_BD.put("ad_info_lr_40days_1", "7382965");
        POS_SSYB_BD.put("ad_info_big_40days_2", "7382988");
        POS_SSYB_BD.put("ad_info_lr_air_1", "7382993");
        POS_SSYB_BD.put("ad_info_big_air_2", "7383119");

        // CSJ-only keys for SSYB.
        POS_SSYB_CSJ.put("new_flash_single", "946947294");
        POS_SSYB_CSJ.put("new_flash_multi", "946947304");
        POS_SSYB_CSJ.put("new_insert", "946875311");
        POS_SSYB_CSJ.put("insert", "947134987");

        POS_SSYB_CSJ.put("ad_kaiping", "887418839");
        POS_SSYB_CSJ.put("ad_baping", "945623110");
        POS_SSYB_CSJ.put("ad_exit_app", "945623104");
        POS_SSYB_CSJ.put("ad_exit_video", "945675713");
        POS_SSYB_CSJ.put("ad_info_lr_index_1", "945623081");
        POS_SSYB_CSJ.put("ad_info_three_index_2", "945720492");
        POS_SSYB_CSJ.put("ad_info_big_index_3", "945623085");
        POS_SSYB_CSJ.put("ad_info_lr_40days_1", "945623263");
        POS_SSYB_CSJ.put("ad_info_big_40days_2", "945623273");
        POS_SSYB_CSJ.put("ad_info_lr_air_1", "945623240");
        POS_SSYB_CSJ.put("ad_info_big_air_2", "945623253");
        POS_SSYB_CSJ.put("ad_reward_video_bxm", "945652877");


        POS_SSYB_GDT.put("ad_kaiping", "5071745351578541");
        POS_SSYB_GDT.put("ad_baping", "8011557159258170");
        POS_SSYB_GDT.put("ad_exit_app", "8011252179353827");
        POS_SSYB_GDT.put("ad_exit_video", "1081751159261552");
        POS_SSYB_GDT.put("ad_info_lr_index_1", "3051656129760831");
        POS_SSYB_GDT.put("ad_info_three_index_2", "8051258159077212");
        POS_SSYB_GDT.put("ad_info_big_index_3", "4001757189884695");
        POS_SSYB_GDT.put("ad_info_lr_40days_1", "9001651139484847");
        POS_SSYB_GDT.put("ad_info_big_40days_2", "9031853159198141");
        POS_SSYB_GDT.put("ad_info_lr_air_1", "7061551280806718");
        POS_SSYB_GDT.put("ad_info_big_air_2", "8081559260310268");
        POS_SSYB_GDT.put("ad_reward_video_bxm", "7011546511031139");
    }

    /**
     * Same layout as initZHUN, written only into the SS maps; SS is also the first flavour tested
     * by every lookup below.
     */
    private static void initSS() {
        // Shared KS ids again: both exit keys map to one id, and the 40days and air keys reuse the
        // index ids.
        POS_SS_KS.put("ad_kaiping", "5856000038");
        POS_SS_KS.put("ad_baping", "5856000066");
        POS_SS_KS.put("ad_exit_app", "5856000067");
        POS_SS_KS.put("ad_exit_video", "5856000067");
        POS_SS_KS.put("ad_info_lr_index_1", "5856000039");
        POS_SS_KS.put("ad_info_three_index_2", "5856000043");
        POS_SS_KS.put("ad_info_big_index_3", "5856000065");
        POS_SS_KS.put("ad_info_lr_40days_1", "5856000039");
        POS_SS_KS.put("ad_info_big_40days_2", "5856000065");
        POS_SS_KS.put("ad_info_lr_air_1", "5856000039");
        POS_SS_KS.put("ad_info_big_air_2", "5856000065");

        POS_SS_BD.put("ad_kaiping", "7382507");
        POS_SS_BD.put("ad_baping", "7382511");
        POS_SS_BD.put("ad_exit_app", "7382522");
        POS_SS_BD.put("ad_exit_video", "7382669");
        POS_SS_BD.put("ad_info_lr_index_1", "7382880");
        POS_SS_BD.put("ad_info_three_index_2", "7382954");
        POS_SS_BD.put("ad_info_big_index_3", "7382958");
        POS_SS_BD.put("ad_info_lr_40days_1", "7382964");
        POS_SS_BD.put("ad_info_big_40days_2", "7382974");
        POS_SS_BD.put("ad_info_lr_air_1", "7382992");
        POS_SS_BD.put("ad_info_big_air_2", "7383117");

        // CSJ-only keys for SS.
        POS_SS_CSJ.put("new_flash_single", "946947289");
        POS_SS_CSJ.put("new_flash_multi", "946947293");
        POS_SS_CSJ.put("new_insert", "946875128");
        POS_SS_CSJ.put("insert", "947128606");


        POS_SS_CSJ.put("ad_kaiping", "887418835");
        POS_SS_CSJ.put("ad_baping", "945378076");
        POS_SS_CSJ.put("ad_exit_app", "945368452");
        POS_SS_CSJ.put("ad_exit_video", "945675712");
        POS_SS_CSJ.put("ad_info_lr_index_1", "945339780");
        POS_SS_CSJ.put("ad_info_three_index_2", "945720490");
        POS_SS_CSJ.put("ad_info_big_index_3", "945339784");
        POS_SS_CSJ.put("ad_info_lr_40days_1", "945600371");
        POS_SS_CSJ.put("ad_info_big_40days_2", "945600378");
        POS_SS_CSJ.put("ad_info_lr_air_1", "945562304");
        POS_SS_CSJ.put("ad_info_big_air_2", "945562334");
        POS_SS_CSJ.put("ad_reward_video_bxm", "945652876");


        POS_SS_GDT.put("ad_kaiping", "4081324166129664");
        POS_SS_GDT.put("ad_baping", "5021156129158006");
        POS_SS_GDT.put("ad_exit_app", "1021956139559800");
        POS_SS_GDT.put("ad_exit_video", "6061055189769478");
        POS_SS_GDT.put("ad_info_lr_index_1", "7061653169266708");
        POS_SS_GDT.put("ad_info_three_index_2", "1061359149677178");
        POS_SS_GDT.put("ad_info_big_index_3", "1081251149083539");
        POS_SS_GDT.put("ad_info_lr_40days_1", "2081156159683855");
        POS_SS_GDT.put("ad_info_big_40days_2", "9001251139396068");
        POS_SS_GDT.put("ad_info_lr_air_1", "5041452200307777");
        POS_SS_GDT.put("ad_info_big_air_2", "5001654240116216");
        POS_SS_GDT.put("ad_reward_video_bxm", "1051945561730108");
    }

    /**
     * Resolves a position name to the CSJ id of the active flavour. AppConfig is asked in the
     * order SS, SSYB, ZAO, HY, ZHUN and the first true test wins, so if two flags were ever true
     * the earlier flavour's map would be used. Returns null when the map has no such key, e.g. a
     * misspelled position name.
     */
    @Deprecated
    private static String getCsjId(String type) {
        if (AppConfig.isAppSS()) {
            return POS_SS_CSJ.get(type);
        }
        if (AppConfig.isAppSSYB()) {
            return POS_SSYB_CSJ.get(type);
        }
        if (AppConfig.isAppZAO()) {
            return POS_ZAO_CSJ.get(type);
        }
        if (AppConfig.isAppHy()) {
            return POS_HY_CSJ.get(type);
        }
        if (AppConfig.isAppZhun()) {
            return POS_ZHUN_CSJ.get(type);
        }
        // No flavour flag matched: the caller gets null, the same as for an unknown key, so the
        // return value alone cannot tell the two cases apart.
        return null;
    }

    /**
     * Same flavour order and null rules as getCsjId, over the GDT maps; e.g. on HY, asking for
     * ad_reward_video_bxm returns the id put in initHY, while the matching BD or KS lookup returns
     * null.
     */
    private static String getGdtId(String type) {
        if (AppConfig.isAppSS()) {
            return POS_SS_GDT.get(type);
        }
        if (AppConfig.isAppSSYB()) {
            return POS_SSYB_GDT.get(type);
        }
        if (AppConfig.isAppZAO()) {
            return POS_ZAO_GDT.get(type);
        }
        if (AppConfig.isAppHy()) {
            return POS_HY_GDT.get(type);
        }
        if (AppConfig.isAppZhun()) {
            return POS_ZHUN_GDT.get(type);
        }
        return null;
    }

    /**
     * Same flavour order and null rules over the BD maps; the reward key and the four CSJ-only
     * keys always give null here.
     */
    private static String getBaiDutId(String type) {
        if (AppConfig.isAppSS()) {
            return POS_SS_BD.get(type);
        }
        if (AppConfig.isAppSSYB()) {
            return POS_SSYB_BD.get(type);
        }
        if (AppConfig.isAppZAO()) {
            return POS_ZAO_BD.get(type);
        }
        if (AppConfig.isAppHy()) {
            return POS_HY_BD.get(type);
        }
        if (AppConfig.isAppZhun()) {
            return POS_ZHUN_BD.get(type);
        }
        return null;
    }

    /**
     * Same flavour order and null rules over the KS maps; ad_exit_app and ad_exit_video return the
     * same string for every flavour, because each KS map stores one id under both keys.
     */
    private static String getksId(String type) {
        if (AppConfig.isAppSS()) {
            return POS_SS_KS.get(type);
        }
        if (AppConfig.isAppSSYB()) {
            return POS_SSYB_KS.get(type);
        }
        if (AppConfig.isAppZAO()) {
            return POS_ZAO_KS.get(type);
        }
        if (AppConfig.isAppHy()) {
            return POS_HY_KS.get(type);
        }
        if (AppConfig.isAppZhun()) {
            return POS_ZHUN_KS.get(type);
        }
        return null;
    }


    /**
     * Builds the JSON for the HY flavour whatever flavour AppConfig reports, so callers choose the
     * flavour by choosing the method. Gson writes each map as a nested object keyed by position
     * name, and key order inside it follows HashMap iteration, which is not fixed.
     */
    public static String getHyAdConfigStr() {
        // A new bean is made per call; the setters store the static maps by reference, not copies,
        // and the bean is dropped once serialized.
        TempConfigBean configBean = new TempConfigBean();
        configBean.setCodeIdCsj(POS_HY_CSJ);
        configBean.setCodeIdGdt(POS_HY_GDT);
        configBean.setCodeIdBd(POS_HY_BD);
        configBean.setCodeIdKs(POS_HY_KS);

        // The app-id fields are fixed literal strings, not looked up from any map; they come out
        // as plain string values under the names set by @SerializedName.
        configBean.setAppIdCsj("HY_CSJ_APP_ID");
        configBean.setAppIdGdt("HY_GDT_APP_ID");
        configBean.setAppIdBd("HY_BD_APP_ID");
        configBean.setAppIdKs("HY_KS_APP_ID");
        // Every field has been set, so none is dropped by Gson's default skipping of nulls, and
        // the object always has eight keys: the four appId fields and the four codeId maps.
        return new Gson().toJson(configBean);
    }

    /**
     * Same shape as getHyAdConfigStr, built from the SS maps and SS literals; codeIdCsj carries 16
     * entries, codeIdGdt 12, and codeIdBd and codeIdKs 11 each.
     */
    public static String getSsAdConfigStr() {
        TempConfigBean configBean = new TempConfigBean();
        configBean.setCodeIdCsj(POS_SS_CSJ);
        configBean.setCodeIdGdt(POS_SS_GDT);
        configBean.setCodeIdBd(POS_SS_BD);
        configBean.setCodeIdKs(POS_SS_KS);
        configBean.setAppIdCsj("SS_CSJ_APP_ID");
        configBean.setAppIdGdt("SS_GDT_APP_ID");
        configBean.setAppIdBd("SS_BD_APP_ID");
        configBean.setAppIdKs("SS_KS_APP_ID");
        return new Gson().toJson(configBean);
    }

    /**
     * Same shape as getHyAdConfigStr, built from the SSYB maps and SSYB literals.
     */
    public static String getSsybAdConfigStr() {
        TempConfigBean configBean = new TempConfigBean();
        configBean.setCodeIdCsj(POS_SSYB_CSJ);
        configBean.setCodeIdGdt(POS_SSYB_GDT);
        configBean.setCodeIdBd(POS_SSYB_BD);
        configBean.setCodeIdKs(POS_SSYB_KS);
        configBean.setAppIdCsj("SSYB_CSJ_APP_ID");
        configBean.setAppIdGdt("SSYB_GDT_APP_ID");
        configBean.setAppIdBd("SSYB_BD_APP_ID");
        configBean.setAppIdKs("SSYB_KS_APP_ID");
        return new Gson().toJson(configBean);
    }

    /**
     * Same shape as getHyAdConfigStr, built from the ZAO maps and ZAO literals.
     */
    public static String getZaoAdConfigStr() {
        TempConfigBean configBean = new TempConfigBean();
        configBean.setCodeIdCsj(POS_ZAO_CSJ);
        configBean.setCodeIdGdt(POS_ZAO_GDT);
        configBean.setCodeIdBd(POS_ZAO_BD);
        configBean.setCodeIdKs(POS_ZAO_KS);
        configBean.setAppIdCsj("ZAO_CSJ_APP_ID");
        configBean.setAppIdGdt("ZAO_GDT_APP_ID");
        configBean.setAppIdBd("ZAO_BD_APP_ID");
        configBean.setAppIdKs("ZAO_KS_APP_ID");
        return new Gson().toJson(configBean);
    }

    /**
     * Same shape as getHyAdConfigStr, built from the ZHUN maps and ZHUN literals.
     */
    public static String getZhunAdConfigStr() {
        TempConfigBean configBean = new TempConfigBean();
        configBean.setCodeIdCsj(POS_ZHUN_CSJ);
        configBean.setCodeIdGdt(POS_ZHUN_GDT);
        configBean.setCodeIdBd(POS_ZHUN_BD);
        configBean.setCodeIdKs(POS_ZHUN_KS);
        configBean.setAppIdCsj("ZHUN_CSJ_APP_ID");
        configBean.setAppIdGdt("ZHUN_GDT_APP_ID");
        configBean.setAppIdBd("ZHUN_BD_APP_ID");
        configBean.setAppIdKs("ZHUN_KS_APP_ID");
        return new Gson().toJson(configBean);
    }

    public static class TempConfigBean implements Serializable {

        @SerializedName("appIdCsj")
        private String appIdCsj;
        @SerializedName("appIdGdt")
        private String appIdGdt;
        @SerializedName("appIdBd")
        private String appIdBd;
        @SerializedName("appIdKs")
        private String appIdKs;
        /**
         * Map from position name to network id; null until its setter runs, in which case Gson
         * leaves the key out of the JSON.
         */
        @SerializedName("codeIdCsj")
        private Map<String, String> codeIdCsj;
        @SerializedName("codeIdGdt")
        private Map<String, String> codeIdGdt;
        @SerializedName("codeIdBd")
        private Map<String, String> codeIdBd;
        @SerializedName("codeIdKs")
        private Map<String, String> codeIdKs;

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

        public String getAppIdBd() {
            return appIdBd;
        }

        public void setAppIdBd(String appIdBd) {
            this.appIdBd = appIdBd;
        }

        public String getAppIdKs() {
            return appIdKs;
        }

        public void setAppIdKs(String appIdKs) {
            this.appIdKs = appIdKs;
        }

        public Map<String, String> getCodeIdCsj() {
            return codeIdCsj;
        }

        /**
         * Keeps the given map itself, so later changes to the source map show in this bean and in
         * any JSON made from it afterwards.
         */
        public void setCodeIdCsj(Map<String, String> codeIdCsj) {
            this.codeIdCsj = codeIdCsj;
        }

        public Map<String, String> getCodeIdGdt() {
            return codeIdGdt;
        }

        public void setCodeIdGdt(Map<String, String> codeIdGdt) {
            this.codeIdGdt = codeIdGdt;
        }

        public Map<String, String> getCodeIdBd() {
            return codeIdBd;
        }

        public void setCodeIdBd(Map<String, String> codeIdBd) {
            this.codeIdBd = codeIdBd;
        }

        /**
         * Returns the stored map itself, not a copy; for beans built by the methods above this is
         * one of the static tables, so writing through it would change later lookups too.
         */
        public Map<String, String> getCodeIdKs() {
            return codeIdKs;
        }

        public void setCodeIdKs(Map<String, String> codeIdKs) {
            this.codeIdKs = codeIdKs;
        }

    }
}
