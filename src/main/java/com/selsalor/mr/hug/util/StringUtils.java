/*
 * Null-safe string helpers plus a breadth-first key search through arbitrary JSON.
 */
package com.selsalor.mr.hug.util;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {
	/**
	 * null becomes "", and anything else becomes its toString.
	 */
	public static String checkNullString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static String IntentNullString(Intent intent, String key) {
		// A missing intent or extras bundle gives "" instead of throwing.
		if (intent == null || intent.getExtras() == null) {
			return "";
		}
		return checkNullString(intent.getExtras().get(key));
	}

	/** 在json的任意层级中查找各个key的值，先找到的（层级浅的）优先 */
	public static Map<String, String> getInfos(String json, List<String> keys) {
		Map<String, String> map = new HashMap<String, String>();
		Deque<JsonElement> queue = new ArrayDeque<JsonElement>();
		try {
			// Unparseable JSON is logged and gives an empty map.
			queue.add(JsonParser.parseString(json));
		} catch (Exception ex) {
			LogUtil.logE(ex);
			return map;
		}
		while (!queue.isEmpty()) {
			// poll takes from the head while add appends to the tail, so elements are visited
			// level by level. For example, {"a":{"id":2},"id":1} maps id to "1".
			JsonElement e = queue.poll();
			if (e.isJsonArray()) {
				for (JsonElement item : e.getAsJsonArray()) {
					queue.add(item);
				}
			} else if (e.isJsonObject()) {
				for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
					JsonElement value = entry.getValue();
					// Only the first value seen for each key is kept; later matches are ignored.
					if (keys.contains(entry.getKey()) && !map.containsKey(entry.getKey())) {
						// JSON null becomes "", a primitive its plain text (a string loses its
						// quotes), and an object or array its JSON text.
						map.put(entry.getKey(), value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString());
					}
					// Matched values are still queued, so keys inside them can also be found.
					queue.add(value);
				}
			}
		}
		return map;
	}
}
