/*
 * Turns sexagenary (sixty-day cycle) day, month and hour indices and calendar dates into Chinese
 * almanac text: day conflict, sha direction, PengZu taboos, hour fortunes, fetus-spirit place,
 * nayin element, lunar mansion, deity directions, duty stars, the twelve officers, savior zodiac
 * and direction, book direction and patron Buddha. Every member is static and no method changes
 * shared state, so calls can come in any order. Most methods reduce a cyclical index with % 10 for
 * the stem, % 12 for the branch or % 60 for the full cycle and read a fixed table at that
 * position. Month-dependent methods ask LunarDate for branch characters and find them in tables by
 * string equality. The Calendar and year/month/day overloads go through
 * LunarDate.calculateLunarDate and take element 0 as the lunar year.
 */
package com.elvedex.utils;

import android.text.format.Time;

import com.elvedex.lunar.LunarDate;

import java.util.Calendar;
import java.util.Locale;

/**
 * Holds no instance state; callers use the static methods directly.
 */
public class HuangLiUtils {

    /**
     * Used by getPengZuString to join the full stem and branch taboo lines with a space;
     * sPengZuFormatString2 does the same for the short halves.
     */
    private static final String sPengZuFormatString = "%s %s";
    private static final String sPengZuFormatString2 = "%s %s";
    private static final String sShaFormatString = "煞%s";
    /**
     * Four slots: the day's zodiac, the zodiac it conflicts with, then the stem and branch shown
     * in the parentheses.
     */
    private static final String sChongFormatStringFull = "%s日冲%s(%s%s)";
    private static final String sChongFormatStringNoPrefix = "冲%s(%s%s)";
    private static final String sChongFormatStringHasPrefix = "%s日冲%s";

    /**
     * Indexed by branch index, so index 0 is the 子 day's animal; sChongArray2 holds the animal six
     * places later, e.g. index 0 gives 鼠 here and 马 there.
     */
    private static final String[] sChongArray1 = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] sChongArray2 = {"马", "羊", "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇"};
    /**
     * Indexed by cyclicalDay % 10; entry i is the stem four places after stem i, since 甲 sits at
     * index 6.
     */
    private static final String[] sChongArray3 = {"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"};
    /**
     * The branch six places after the day's branch, matching the animal in sChongArray2 (午 with
     * 马).
     */
    private static final String[] sChongArray4 = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};

    /**
     * Twelve rows chosen by (lunarYear - 4) % 12 and three columns chosen by day % 3.
     */
    private static final String[][] sSaviorZodiacArray = {{"牛", "猴", "龙"}, {"鼠", "鸡", "蛇"}, {"猪", "马", "狗"}, {"狗", "猪", "羊"}, {"鸡", "鼠", "猴"},
            {"猴", "鸡", "牛"}, {"羊", "虎", "狗"}, {"马", "猪", "兔"}, {"蛇", "鼠", "龙"}, {"龙", "蛇", "牛"}, {"兔", "虎", "马"}, {"虎", "兔", "羊"}};

    // 按农历年排列的贵人方位
    private static final String[][] sSaviorDirectArray = {{"东北", "西南", "东南"}, {"正北", "正西", "东南"}, {"西北", "正南"}, {"西北", "西南"},
            {"正西", "正北", "西南"}, {"西南", "正西", "东北"}, {"西南", "东北", "西北"}, {"正南", "西南", "正东"}, {"东南", "正北"}, {"东南", "东北"},
            {"正东", "东北", "正南"}, {"东北", "正东", "西南"}};

    /**
     * 本书方位
     */
    private static final String[][] sBookDirectArray = {{"西北偏北", "西北偏北", "西北偏北", "西北偏北", "西南", "正北", "正西", "东北"},
            {"正北", "正北", "正北", "正北", "东北", "西北", "正东", "西南"}, {"东北偏北", "东北偏北", "东北偏北", "东北偏北", "正东", "正北", "东北", "东南"},
            {"正东", "正东", "正东", "正东", "东南", "东北", "正南", "正北"}, {"东南偏南", "东南偏南", "东南偏南", "东南偏南", "东南", "正南", "正东", "东北"},
            {"正南", "正南", "正南", "正南", "东南", "正东", "西南", "正西"}, {"西南偏西", "西南偏西", "西南偏西", "西南偏西", "正南", "西南", "正西", "西北"},
            {"正西", "正西", "正西", "正西", "西南", "正南", "西北", "正北"}, {"西南偏西", "西南偏西", "西南偏西", "西南偏西", "正西", "西北", "正南", "西南"},
            {"正西", "正西", "正西", "正西", "西北", "正北", "西南", "正南"},};

    /**
     * Twelve entries read by (lunarYear - 4) % 12 in getBuddha.
     */
    private static final String[] sBuddhaArray = {"千手观音菩萨", "虚空藏菩萨", "虚空藏菩萨", "文殊菩萨", "普贤菩萨", "普贤菩萨", "大势至菩萨", "大日如来", "大日如来", "不动尊菩萨", "阿弥陀佛", "阿弥陀佛"};
    /**
     * Indexed by cyclicalDay % 12; the four directions repeat every four branches.
     */
    private static final String[] sShaArray = {"南", "东", "北", "西", "南", "东", "北", "西", "南", "东", "北", "西"};

    /**
     * Full taboo lines, ten read by stem index here and twelve read by branch index in
     * sPengZuArray2.
     */
    private static final String[] sPengZuArray1 = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮", "戊不受田田主不祥",
            "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不汲水更难提防", "癸不词讼理弱敌强"};
    private static final String[] sPengZuArray2 = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香", "辰不哭泣必主重丧",
            "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂", "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};

    /**
     * Only the first half of each line in sPengZuArray1 and sPengZuArray2, used by
     * getPengZuString2.
     */
    private static final String[] sPengZuArray3 = {"甲不开仓", "乙不栽植", "丙不修灶", "丁不剃头", "戊不受田", "己不破券", "庚不经络", "辛不合酱", "壬不汲水", "癸不词讼"};
    private static final String[] sPengZuArray4 = {"子不问卜", "丑不冠带", "寅不祭祀", "卯不穿井", "辰不哭泣", "巳不远行", "午不苫盖", "未不服药", "申不安床", "酉不会客", "戌不吃犬", "亥不嫁娶"};

    /**
     * Sixty strings of twelve characters, one 吉 or 凶 per two-hour period; getShiChenJiXiong treats
     * them as ten groups of six.
     */
    private static final String[] sShiChenJiXiongArray = {"吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶",
            "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶吉吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶",
            "凶吉凶凶吉凶吉凶凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉凶凶凶吉吉",
            "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉凶凶凶",
            "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶",
            "凶吉凶凶吉凶吉吉凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉",
            "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶",
            "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉凶", "吉凶吉吉凶凶吉吉凶吉凶凶",
            "凶吉凶凶吉凶吉吉凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉",
            "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶凶吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶",
            "吉吉凶凶吉吉吉吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶",
            "凶吉凶凶吉凶吉吉凶凶吉凶", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉凶凶凶吉吉",
            "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶",
            "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉凶凶吉凶凶",
            "凶吉凶凶吉凶吉吉凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉"};

    //胎神所占之处：门、碓磨、厨灶、仓库、房床
    private static final String[] sTaiShenArray1 = {"占门", "碓磨", "厨灶", "仓库", "房床"};
    /**
     * Read by cyclicalDay % 6 and appended to the sTaiShenArray1 entry read by cyclicalDay % 5.
     */
    private static final String[] sTaiShenArray2 = {"碓", "厕", "炉", "门", "栖", "床"};

    //海中 炉中 大林 路旁 剑锋 山头 涧下 城头 白蜡 杨柳 井泉 屋上 霹雳 松柏 长流 沙石 山下 平地 壁上 金箔 覆灯 天河 大驿 钗钏 桑拓 大溪 沙中 天上 石榴 大海
    private static final String[] sWuXingArray1 = {"海中", "炉中", "大林", "路旁", "剑锋", "山头", "涧下", "城头", "白蜡", "杨柳", "井泉", "屋上", "霹雳", "松柏", "长流", "沙石", "山下", "平地", "壁上", "金箔", "覆灯", "天河", "大驿", "钗钏", "桑拓", "大溪", "沙中", "天上", "石榴", "大海"};
    /**
     * Indexed by (stem value + branch value) % 5 in getWuXingString, so the order of these five
     * entries must match that arithmetic.
     */
    private static final String[] sWuXingArray2 = {"土", "木", "金", "水", "火"};

    private static final String[] sWuXingArray3 = {"开", "闭", "建", "除", "满", "平", "定", "执", "破", "危", "成", "收"};

    /**
     * Twenty-eight mansions in order; getXiongXiuString maps a Julian day number onto them.
     */
    private static final String[] sXiongXiuArray = {"东方角木蛟-吉", "东方亢金龙-凶", "东方氐土貉-凶", "东方房日兔-吉", "东方心月狐-凶", "东方尾火虎-吉", "东方箕水豹-吉",
                                                    "北方斗木獬-吉", "北方牛金牛-凶", "北方女土蝠-凶", "北方虚日鼠-凶", "北方危月燕-凶", "北方室火猪-吉", "北方壁水貐-吉",
                                                    "西方奎木狼-凶", "西方娄金狗-吉", "西方胃土雉-吉", "西方昴日鸡-凶", "西方毕月乌-吉", "西方觜火猴-凶", "西方参水猿-凶",
                                                    "南方井木犴-吉", "南方鬼金羊-凶", "南方柳土獐-凶", "南方星日马-凶", "南方张月鹿-吉", "南方翼火蛇-凶", "南方轸水蚓-吉"};

    /**
     * Read by stem index / 2, so each entry covers two consecutive stems.
     */
    private static final String[] sZhuShenDirections0 = {"东北", "正西", "正北", "正东", "正南"};
    /**
     * Read by stem index % 5, so stems five apart share a direction.
     */
    private static final String[] sZhuShenDirections1 = {"东北", "西北", "西南", "正南", "东南"};
    /**
     * This table and the next three have ten entries and are read by the stem index; 88 to 90 are
     * only read inside getZhuShenString.
     */
    private static final String[] sZhuShenDirections2 = {"东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西"};
    private static final String[] sZhuShenDirections3 = {"西南", "西南", "正南", "西北", "东北", "正北", "东北", "东北", "正东", "东南"};
    private static final String[] sZhuShenDirections4 = {"东北", "正北", "西北", "正西", "西南", "西南", "西南", "正南", "东南", "正东"};
    private static final String[] sZhuShenDirections5 = {"东南", "东北", "正北", "正北", "西南", "东南", "东北", "东北", "西北", "西南"};
    /**
     * Sixty entries for 生门, read by cyclicalDay % 60; sZhuShenDirections7 is the same shape for
     * 死门.
     */
    private static final String[] sZhuShenDirections6 = {"东北", "东北", "正西", "正西", "正西", "正西", "东南", "东南", "正南", "正南", "正南", "正南", "正北", "正北", "西北", "西北", "西北", "西北", "正东", "正东", "正东", "西南", "西南", "西南", "东北", "东北", "东北", "正西", "正西", "正西", "东南", "东南", "东南", "正南", "正南", "正南", "正北", "正北", "正北", "西北", "西北", "西北", "正东", "正东", "正东", "西南", "西南", "西南", "东北", "东北", "东北", "正西", "正西", "正南", "东南", "东南", "东南", "正南", "西北", "正南"};
    private static final String[] sZhuShenDirections7 = {"东南", "西南", "正东", "正东", "正东", "正东", "西北", "西北", "正北", "正北", "正北", "正北", "正南", "正南", "正南", "东南", "东南", "东南", "正西", "正西", "正西", "东北", "东北", "东北", "西南", "西南", "西南", "正东", "正东", "正东", "西北", "西北", "西北", "正北", "正北", "正北", "正南", "正南", "正南", "东南", "东南", "正西", "正西", "正西", "正西", "东北", "东北", "东北", "西南", "西南", "西南", "正东", "正东", "正东", "西北", "西北", "西北", "正北", "正南", "正北"};

    //财神、喜神、福神、阳贵、阴贵、五鬼、生门、死门
    private static final String[] sZhuShenNames = {"财神", "喜神", "福神", "阳贵", "阴贵", "五鬼", "生门", "死门"};
    //青龙、明堂、金匮、天德、玉堂、司命、天刑、朱雀、白虎、天牢、玄武、勾陈
    private static final String[] sZhiRiXingShenNames = {"青龙", "明堂", "金匮", "天德", "玉堂", "司命", "天刑", "朱雀", "白虎", "天牢", "玄武", "勾陈"};
    //12个值日星神对应的黄道/黑道
    private static final String[] sZhiRiXingShenHuangHei = {"黄道", "黄道", "黄道", "黄道", "黄道", "黄道", "黑道", "黑道", "黑道", "黑道", "黑道", "黑道"};

    //每个月月建干支
    private static final String[] sZhiRiMonthCyclical = {"寅", "申", "卯", "酉", "辰", "戌", "巳", "亥", "午", "子", "未", "丑"};

    /**
     * Each row gives, in sZhiRiXingShenNames order, the day branch that carries each duty star;
     * one row serves each pair of months listed together in sZhiRiMonthCyclical, e.g. a 寅 or 申
     * month with a 子 day gives 青龙.
     */
    private static final String[] sZhiRiDayCyclical0 = {"子", "丑", "辰", "巳", "未", "戌", "寅", "卯", "午", "申", "酉", "亥"};
    private static final String[] sZhiRiDayCyclical1 = {"寅", "卯", "午", "未", "酉", "子", "辰", "巳", "申", "戌", "亥", "丑"};
    private static final String[] sZhiRiDayCyclical2 = {"辰", "巳", "申", "酉", "亥", "寅", "午", "未", "戌", "子", "丑", "卯"};
    private static final String[] sZhiRiDayCyclical3 = {"午", "未", "戌", "亥", "丑", "辰", "申", "酉", "子", "寅", "卯", "巳"};
    private static final String[] sZhiRiDayCyclical4 = {"申", "酉", "子", "丑", "卯", "午", "戌", "亥", "寅", "辰", "巳", "未"};
    private static final String[] sZhiRiDayCyclical5 = {"戌", "亥", "寅", "卯", "巳", "申", "子", "丑", "辰", "午", "未", "酉"};

    // 建 除 满 平 定 执 破 危 成 收 开 闭
    private static final String[] s12XingShenNames = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};

    //每个月月建地支
    private static final String[] s12XingMonthCyclical = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};

    /**
     * Row i begins with the month branch at s12XingMonthCyclical[i], so a day whose branch equals
     * the month branch gets 建; each later row is rotated one step, e.g. a 卯 month with a 辰 day
     * lands on position 1, 除.
     */
    private static final String[] s12XingDayCyclical0 = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    private static final String[] s12XingDayCyclical1 = {"卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅"};
    private static final String[] s12XingDayCyclical2 = {"辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯"};
    private static final String[] s12XingDayCyclical3 = {"巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰"};
    private static final String[] s12XingDayCyclical4 = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
    private static final String[] s12XingDayCyclical5 = {"未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午"};
    private static final String[] s12XingDayCyclical6 = {"申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未"};
    private static final String[] s12XingDayCyclical7 = {"酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申"};
    private static final String[] s12XingDayCyclical8 = {"戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉"};
    private static final String[] s12XingDayCyclical9 = {"亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌"};
    private static final String[] s12XingDayCyclical10 = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] s12XingDayCyclical11 = {"丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};

    // 获取日冲生肖
    public static String getChongString(int cyclicalDay) {
        // Defaults to the form with the day-animal prefix and no parentheses.
        return getChongString(cyclicalDay, true);
    }

    public static String getChongStringFull(int cyclicalDay) {
        // Java's % keeps the sign of the dividend, so a negative index would come out negative;
        // clamping to 0 keeps every lookup below in range.
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        int branchIndex = cyclicalDay % 12;
        // Example: cyclicalDay 13 gives branch 1 and stem 3, producing 牛日冲羊(辛未); cyclicalDay 0
        // gives 鼠日冲马(戊午).
        return String.format(Locale.getDefault(), sChongFormatStringFull, sChongArray1[branchIndex], sChongArray2[branchIndex],
                sChongArray3[cyclicalDay % 10], sChongArray4[branchIndex % 12]);
    }

    /**
     * With fillPreFix true, cyclicalDay 0 yields 鼠日冲马; with false it yields 冲马(戊午), dropping the
     * day animal but adding stem and branch.
     */
    public static String getChongString(int cyclicalDay, boolean fillPreFix) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        int branchIndex = cyclicalDay % 12;
        if (fillPreFix) {
            return String.format(Locale.getDefault(), sChongFormatStringHasPrefix, sChongArray1[branchIndex], sChongArray2[branchIndex]);
        } else {
            return String.format(Locale.getDefault(), sChongFormatStringNoPrefix, sChongArray2[branchIndex], sChongArray3[cyclicalDay % 10], sChongArray4[branchIndex % 12]);
        }
    }

    //获取煞神方位
    public static String getShaString(int cyclicalDay) {

        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }

        // Example: cyclicalDay 1 reads index 1 and returns 煞东.
        return String.format(Locale.getDefault(), sShaFormatString, sShaArray[cyclicalDay % 12]);
    }

    //获取彭祖百忌：先天干后地支的顺序
    public static String getPengZuString(int cyclicalDay) {

        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }

        // Example: cyclicalDay 0 combines the first stem line and the first branch line, 甲不开仓财物耗散
        // 子不问卜自惹祸殃.
        return String.format(Locale.getDefault(), sPengZuFormatString, sPengZuArray1[cyclicalDay % 10], sPengZuArray2[cyclicalDay % 12]);
    }

    //获取彭祖百忌：返回诗句的前半句
    public static String getPengZuString2(int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        return String.format(Locale.getDefault(), sPengZuFormatString2, sPengZuArray3[cyclicalDay % 10], sPengZuArray4[cyclicalDay % 12]);
    }

    //获取十二时辰吉凶
    public static String getShiChenJiXiong(int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }

        // Selects one of ten groups of six strings from a shifted stem index; the largest result
        // is 9 * 6 = 54.
        int index = ((cyclicalDay + 4) % 10) * 6;
        // Shifted branch index halved, so the offset runs 0 to 5 and index + offset stays within 0
        // to 59; for cyclicalDay 0 this is group 4 and offset 3, string 27.
        int offset = ((cyclicalDay + 6) % 12) / 2;
        return sShiChenJiXiongArray[index + offset];

    }

    //获取胎神方位
    public static String getTaiShenString(int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }

        // Drives only the direction below; the place text comes from the separate % 5 and % 6
        // lookups.
        int offsetDay = cyclicalDay % 60;
        String taishenString = sTaiShenArray1[cyclicalDay % 5] + sTaiShenArray2[cyclicalDay % 6];
        // Four combinations are rewritten; every other pair is returned as plain concatenation,
        // e.g. cyclicalDay 1 gives 碓磨 + 厕 = 碓磨厕.
        if (taishenString.equals("占门门")) {
            taishenString = "占大门";
        } else if (taishenString.equals("碓磨碓")) {
            taishenString = "占碓磨";
        } else if (taishenString.equals("房床床")) {
            taishenString = "占房床";
        } else if (taishenString.equals("占门栖")) {
            taishenString = "门鸡栖";
        }

        // Stays 外正南 for offsetDay 2 to 6 and also for 14 and 15, which no branch below covers;
        // offsetDay 0 and 1 go to the else branch.
        String taiShenDirection = "外正南";
        if (offsetDay >= 2) {
            if (offsetDay >= 7 && offsetDay < 14) {
                taiShenDirection = "外西南";
            } else if (offsetDay >= 16 && offsetDay < 18) {
                taiShenDirection = "外正西";
            } else if (offsetDay >= 18 && offsetDay < 24) {
                taiShenDirection = "外西北";
            } else if (offsetDay >= 24 && offsetDay < 29) {
                taiShenDirection = "外正北";
            } else if (offsetDay >= 29 && offsetDay < 34) {
                taiShenDirection = "房内北";
            } else if (offsetDay >= 34 && offsetDay < 40) {
                taiShenDirection = "房内南";
            } else if (offsetDay >= 40 && offsetDay < 45) {
                taiShenDirection = "房内东";
            } else if (offsetDay >= 45 && offsetDay < 51) {
                taiShenDirection = "外东北";
            } else if (offsetDay >= 51 && offsetDay < 56) {
                taiShenDirection = "外正东";
            } else if (offsetDay >= 56 && offsetDay < 60) {
                taiShenDirection = "外东南";
            }
        } else {
            taiShenDirection = "外东南";
        }


        // The caller receives two lines: the place text, a newline, then the direction.
        return taishenString + "\n" + taiShenDirection;
    }

    // 获取五行（所纳音）
    public static String getWuXingString(int month, int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        if (month < 0) {
            month = 0;
        }

        month += 1;
        // Each stem pair maps to a value 1 to 5, and the branches map to 1, 2, 3 twice over.
        int[] naYin_HeavenlyStem = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        int[] naYin_EarthlyBranches = {1, 1, 2, 2, 3, 3, 1, 1, 2, 2, 3, 3};

        int index1 = cyclicalDay % 10;
        int nayin1 = naYin_HeavenlyStem[index1];

        int index2 = cyclicalDay % 12;
        int nayin2 = naYin_EarthlyBranches[index2];

        int index3 = (cyclicalDay - ((month - 2) % 12)) % 12;

        // Two consecutive cycle days share one of the thirty nayin names, so (cyclicalDay % 60) /
        // 2 runs 0 to 29.
        int index4 = (cyclicalDay % 60) / 2;

        // Example: cyclicalDay 0 gives 1 + 1 = 2, so 金, with name 0, 海中金; cyclicalDay 4 gives 3 +
        // 3 = 6, 6 % 5 = 1, so 木, with name 2, 大林木.
        return sWuXingArray1[index4] + sWuXingArray2[(nayin1 + nayin2) % 5];
    }

    /**
     * Same nayin computation as the two-argument overload, taking only the cyclical day.
     */
    public static String getWuXingString(int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }

        int[] naYin_HeavenlyStem = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        int[] naYin_EarthlyBranches = {1, 1, 2, 2, 3, 3, 1, 1, 2, 2, 3, 3};

        int index1 = cyclicalDay % 10;
        int nayin1 = naYin_HeavenlyStem[index1];

        int index2 = cyclicalDay % 12;
        int nayin2 = naYin_EarthlyBranches[index2];

        int index4 = (cyclicalDay % 60) / 2;
        return sWuXingArray1[index4] + sWuXingArray2[(nayin1 + nayin2) % 5];
    }

    //获取二十八星宿吉凶
    public static String getXiongXiuString(Calendar calendar) {
        // Time is used to read the zone offset in seconds for this instant, so the Julian day
        // below is counted in local time rather than UTC.
        Time time = new Time();
        time.set(calendar.getTimeInMillis());
        int gmtOffset = (int) time.gmtoff;
        //该日期的儒略日
        int day = Time.getJulianDay(calendar.getTimeInMillis(), gmtOffset);
        int index = (day + 11) % 28;//角宿对应序号为0
        // The raw Julian day number is shifted by 11 before % 28 so that 角 lands on index 0 of
        // sXiongXiuArray.
        return sXiongXiuArray[index];
    }

    // 获取诸神吉方
    public static String getZhuShenString(int cyclicalDay) {
        // Builds eight name and direction pairs separated by spaces; cyclicalDay 0 gives 财神 东北 喜神
        // 东北 福神 东南 阳贵 西南 阴贵 东北 五鬼 东南 生门 东北 死门 东南.
        StringBuilder result = new StringBuilder();
        int stemIndex = cyclicalDay % 10;
        int halfStemIndex = stemIndex / 2;
        result.append(sZhuShenNames[0]).append(" ").append(sZhuShenDirections0[halfStemIndex]);
        result.append(" ").append(sZhuShenNames[1]).append(" ").append(sZhuShenDirections1[stemIndex % 5]);
        result.append(" ").append(sZhuShenNames[2]).append(" ").append(sZhuShenDirections2[stemIndex]);
        result.append(" ").append(sZhuShenNames[3]).append(" ").append(sZhuShenDirections3[stemIndex]);
        result.append(" ").append(sZhuShenNames[4]).append(" ").append(sZhuShenDirections4[stemIndex]);
        result.append(" ").append(sZhuShenNames[5]).append(" ").append(sZhuShenDirections5[stemIndex]);
        result.append(" ").append(sZhuShenNames[6]).append(" ").append(sZhuShenDirections6[cyclicalDay % 60]);
        result.append(" ").append(sZhuShenNames[7]).append(" ").append(sZhuShenDirections7[cyclicalDay % 60]);
        return result.toString();
    }

    // 获取财神方
    public static String getCaiShenDirection(int cyclicalDay) {
        // Uses the same index as the 财神 entry in getZhuShenString, so the two results agree; the
        // next three getters mirror 喜神, 福神 and 生门 the same way.
        int stemIndex = cyclicalDay % 10;
        int halfStemIndex = stemIndex / 2;
        return sZhuShenDirections0[halfStemIndex];
    }

    // 获取喜神方
    public static String getXiShenDirection(int cyclicalDay) {
        int stemIndex = cyclicalDay % 10;
        return sZhuShenDirections1[stemIndex % 5];
    }

    // 获取福神方
    public static String getFuShenDirection(int cyclicalDay) {
        int stemIndex = cyclicalDay % 10;
        return sZhuShenDirections2[stemIndex];
    }

    // 获取生门方
    public static String getShengDoorDirection(int cyclicalDay) {
        return sZhuShenDirections6[cyclicalDay % 60];
    }

    // 获取值日星神
    public static String getZhiRiXingShen(int cyclicalMonth, int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        if (cyclicalMonth < 0) {
            cyclicalMonth = 0;
        }

        // Both month and day are reduced to branch characters, so only their branch position
        // affects the result.
        String zhiRiMonth = LunarDate.getEarthlyBranches(cyclicalMonth);
        String zhiRiDay = LunarDate.getEarthlyBranches(cyclicalDay);

        String[] dayCyclical = null;
        int groupIndex = -1;
        // If the month branch is not in the table, groupIndex stays -1, the switch falls to
        // default and the method returns an empty string.
        for (int i = 0; i < sZhiRiMonthCyclical.length; i++) {
            if (zhiRiMonth.equals(sZhiRiMonthCyclical[i])) {
                groupIndex = i;
                break;
            }
        }

        // Months are paired: group indexes 2k and 2k + 1 share row k, matching how
        // sZhiRiMonthCyclical lists opposite branches side by side.
        switch (groupIndex) {
            case 0:
            case 1:
                dayCyclical = sZhiRiDayCyclical0;
                break;
            case 2:
            case 3:
                dayCyclical = sZhiRiDayCyclical1;
                break;
            case 4:
            case 5:
                dayCyclical = sZhiRiDayCyclical2;
                break;
            case 6:
            case 7:
                dayCyclical = sZhiRiDayCyclical3;
                break;
            case 8:
            case 9:
                dayCyclical = sZhiRiDayCyclical4;
                break;
            case 10:
            case 11:
                dayCyclical = sZhiRiDayCyclical5;
                break;
            default:
                break;
        }

        if (dayCyclical == null) {
            return "";
        }

        // The position of the day branch in the chosen row is the index of the duty star name.
        for (int i = 0; i < dayCyclical.length; i++) {
            if (zhiRiDay.equals(dayCyclical[i])) {
                return sZhiRiXingShenNames[i];
            }
        }

        return "";
    }

    // 获取建除十二神之值日
    public static String get12XingShen( int cyclicalMonth,int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        if (cyclicalMonth < 0) {
            cyclicalMonth = 0;
        }

        String zhiRiMonth = LunarDate.getEarthlyBranches(cyclicalMonth);
        String zhiRiDay = LunarDate.getEarthlyBranches(cyclicalDay);

        int index = -1;
        for (int i = 0; i < s12XingMonthCyclical.length; i++) {
            if (s12XingMonthCyclical[i].equals(zhiRiMonth)) {
                index = i;
                break;
            }
        }

        String[] dayCyclical = null;
        switch (index) {
            case 0:
                dayCyclical = s12XingDayCyclical0;
                break;
            case 1:
                dayCyclical = s12XingDayCyclical1;
                break;
            case 2:
                dayCyclical = s12XingDayCyclical2;
                break;
            case 3:
                dayCyclical = s12XingDayCyclical3;
                break;
            case 4:
                dayCyclical = s12XingDayCyclical4;
                break;
            case 5:
                dayCyclical = s12XingDayCyclical5;
                break;
            case 6:
                dayCyclical = s12XingDayCyclical6;
                break;
            case 7:
                dayCyclical = s12XingDayCyclical7;
                break;
            case 8:
                dayCyclical = s12XingDayCyclical8;
                break;
            case 9:
                dayCyclical = s12XingDayCyclical9;
                break;
            case 10:
                dayCyclical = s12XingDayCyclical10;
                break;
            case 11:
                dayCyclical = s12XingDayCyclical11;
                break;
            default:
                break;
        }
        if (dayCyclical == null) {

            return "";
        }
        for (int i = 0; i < dayCyclical.length; i++) {
            if (dayCyclical[i].equals(zhiRiDay)) {
                // The day's position in the row names the officer; since each row holds all twelve
                // branches once, every valid branch finds a match.
                return s12XingShenNames[i];
            }
        }
        return "";
    }

    // 获取值日星神的黄道/黑道
    public static String getZhiRiXingShenHuangHei(int cyclicalMonth, int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        if (cyclicalMonth < 0) {
            cyclicalMonth = 0;
        }

        String zhiRiMonth = LunarDate.getEarthlyBranches(cyclicalMonth);
        String zhiRiDay = LunarDate.getEarthlyBranches(cyclicalDay);

        String[] dayCyclical = null;
        int groupIndex = -1;
        for (int i = 0; i < sZhiRiMonthCyclical.length; i++) {
            if (zhiRiMonth.equals(sZhiRiMonthCyclical[i])) {
                groupIndex = i;
                break;
            }
        }

        switch (groupIndex) {
            case 0:
            case 1:
                dayCyclical = sZhiRiDayCyclical0;
                break;
            case 2:
            case 3:
                dayCyclical = sZhiRiDayCyclical1;
                break;
            case 4:
            case 5:
                dayCyclical = sZhiRiDayCyclical2;
                break;
            case 6:
            case 7:
                dayCyclical = sZhiRiDayCyclical3;
                break;
            case 8:
            case 9:
                dayCyclical = sZhiRiDayCyclical4;
                break;
            case 10:
            case 11:
                dayCyclical = sZhiRiDayCyclical5;
                break;
            default:
                break;
        }

        if (dayCyclical == null) {
            return "";
        }

        for (int i = 0; i < dayCyclical.length; i++) {
            if (zhiRiDay.equals(dayCyclical[i])) {
                return sZhiRiXingShenHuangHei[i];
            }
        }

        return "";
    }

    // 获取黄道吉日描述
    public static String getHuangDaoJiRiString(int cyclicalMonth, int cyclicalDay) {
        if (cyclicalDay < 0) {
            cyclicalDay = 0;
        }
        if (cyclicalMonth < 0) {
            cyclicalMonth = 0;
        }

        StringBuilder builder = new StringBuilder();
        // Produces the star and its road in full-width parentheses on one line, then the officer
        // plus 日 on the next, e.g. 青龙（黄道） then 建日.
        builder.append(getZhiRiXingShen(cyclicalMonth, cyclicalDay)).append("（").append(getZhiRiXingShenHuangHei(cyclicalMonth, cyclicalDay)).append("）\n");
        builder.append(get12XingShen(cyclicalMonth, cyclicalDay)).append("日");

        return builder.toString();
    }

    public static String getHuangLiHour(Calendar calendar) {
        // Uses the raw Calendar fields, so the month passed to LunarDate is zero-based.
        int cyclicalDay = LunarDate.getCyclicalDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hours are shifted by one before halving so that 23:00 and 0:00 both give 0, the first
        // period; 1:00 and 2:00 give 1, 22:00 gives 11.
        int shichenIndex = (calendar.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
        // The period index is doubled into an even hour before it is passed on with the calendar
        // day's cyclical index, which is not advanced at 23:00.
        int cyclicalHour = LunarDate.getCyclicalHour(cyclicalDay, shichenIndex * 2);
        return getHuangLiHour(cyclicalHour);
    }

    public static String getHuangLiHour(int cyclicalHour) {
        if (cyclicalHour < 0) {
            cyclicalHour = 0;
        }

        // The cyclical hour is rendered as its stem character followed by its branch character.
        return LunarDate.getCelestialStem(cyclicalHour) + LunarDate.getEarthlyBranches(cyclicalHour);
    }

    // 获取本命星君
    public static String getSaviorZodiac(int year, int month, int day) {
        // 当前日期的农历日期
        int[] lunarDate = LunarDate.calculateLunarDate(year, month, day);
        // The row comes from the lunar year but the column from the day argument as given; e.g.
        // lunar year 2024 gives row 4 and day 10 gives column 1, 鼠.
        return sSaviorZodiacArray[(lunarDate[0] - 4) % 12][day % 3];
    }

    // 获取本命星君，lunarYear：农历年份， day：日期
    public static String getSaviorZodiac(int lunarYear, int day) {
        // Clamping day to 0 and lunarYear to 4 keeps both modulo results non-negative.
        if (day < 0) {
            day = 0;
        }
        if (lunarYear < 4) {
            lunarYear = 4;
        }

        return sSaviorZodiacArray[(lunarYear - 4) % 12][day % 3];
    }

    // 计算贵人方，lunarYear：农历年份
    public static String getSaviorDirect(int lunarYear, int day) {

        if (day < 0) {
            day = 0;
        }
        if (lunarYear < 4) {
            lunarYear = 4;
        }

        int direct12 = (lunarYear - 4) % 12;
        // Rows hold two or three directions, so the column is taken modulo the row's own length;
        // e.g. lunar year 2018 gives row 2 with two entries and day 7 gives column 1, 正南.
        int secondIndex = day % sSaviorDirectArray[direct12].length;
        return sSaviorDirectArray[direct12][secondIndex]; // 本命星君下标和本命贵人下标相同，直接沿用
    }

    // 计算贵人方
    public static String getSaviorDirect(int year, int month, int day) {

        // 当前日期的农历日期
        int[] date = LunarDate.calculateLunarDate(year, month, day);

        int lunarYear = date[0];
        // This overload uses Math.abs rather than clamping to keep the indexes non-negative.
        int direct12 = Math.abs(lunarYear - 4) % 12;
        int secondIndex = Math.abs(day) % sSaviorDirectArray[direct12].length;
        return sSaviorDirectArray[direct12][secondIndex]; // 本命星君下标和本命贵人下标相同，直接沿用
    }

    // calendar格式计算贵人方
    public static String getSaviorDirect(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.DATE is the day of month, and that day is passed on with the lunar year.
        int day = calendar.get(Calendar.DATE);

        int[] lunarDate = LunarDate.calculateLunarDate(year, month, day);
        return getSaviorDirect(lunarDate[0], day);
    }

    /**
     * 获取本书方
     */
    public static String getBookDirect(int year, int day) {
        // Negative input returns an empty string; otherwise year % 10 picks one of ten rows and
        // day % 8 one of eight columns, e.g. 2024 and 10 give row 4, column 2, 东南偏南.
        if (year < 0 || day < 0) {
            return "";
        }
        return sBookDirectArray[year % 10][day % 8];
    }

    /**
     * 获取本命佛
     *
     * @param lunarYear 农历年
     */
    public static String getBuddha(int lunarYear) {
        // A lunar year below 4 makes the index negative and returns an empty string; e.g. 2024
        // gives index 4, 普贤菩萨.
        int index = (lunarYear - 4) % 12;
        if (index < 0)
            return "";
        return sBuddhaArray[index];
    }

    /**
     * calendar格式获取本命佛
     */
    public static String getBuddha(Calendar calendar) {
        // Calendar.MONTH is zero-based and is passed on unchanged, the same convention
        // getSaviorDirect(Calendar) uses.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        return getBuddha(year, month, day);
    }

    public static String getBuddha(int year, int month, int day) {
        // Only element 0 of the converted date, the lunar year, is needed to choose the Buddha.
        int lunarYear = LunarDate.calculateLunarDate(year, month, day)[0];
        return getBuddha(lunarYear);
    }
}
