/*
 * Signs a parameter map with MD5. Names are sorted and values trimmed, blank values are skipped,
 * pairs are joined as name=value&, and key=<key> is appended.
 */
package com.elvedex.common.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * 签名算法工具类
 * 核心算法：
 * 原格式：  param1=value1&param2=value2&……&key=密钥
 * 然后对原格式进行md5加密，加密结果即为签名。
 */
public class ParamSigner {

	/**
	 * 对参数加签
	 * @param params 参数列表
	 * @param key    用于加签的key
	 * @return       签名
	 */
	public static String sign(Map<String, String> params, String key) {
		// 参数名按照ASCII码从小到大排序
		Set<String> keysSet = params.keySet();
		String[] keys = keysSet.toArray(new String[keysSet.size()]);
		Arrays.sort(keys);

		StringBuilder signOrigin = new StringBuilder();
		for (String item : keys) {
			// A null value throws. For a=" 1 ", b="" and key k, the signed text is a=1&key=k.
			if (params.get(item).trim().length() > 0) {
				signOrigin.append(item).append("=").append(params.get(item).trim()).append("&");
			}
		}
		signOrigin.append("key=").append(key);
		return MD5.getMD5(signOrigin.toString());
	}
}
