/*
 * Stand-in for the Sina Weibo SDK's WeiboParameters (com.weibo.net): the named values of one
 * request, in the order added.
 */
package com.weibo.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

	Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}
}
