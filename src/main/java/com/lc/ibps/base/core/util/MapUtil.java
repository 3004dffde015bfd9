package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 *<pre>
 * 对象功能:Map 工具类。
 *</pre>
 */
public class MapUtil {

	/** The value under key as a string, null where there is none. */
	public static String getString(Map<?, ?> map, String key) {
		return cn.hutool.core.map.MapUtil.getStr(map, key);
	}
}
