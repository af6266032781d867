/*
 * Maps a city name to pinyin from a one-entry table; any other name returns null.
 */
package com.elvedex.common.utils;

import java.util.HashMap;
import java.util.Map;

public class PingYinConstant {

	static Map<String, String> CityPinYin = new HashMap<String, String>();

	static {
		CityPinYin.put("重庆", "chongqing");
	}

	public static String getPinyin(String s) {
		return CityPinYin.get(s);
	}
}
