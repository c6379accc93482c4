/*
 * Gson deserializer for List fields. A JSON array is converted element by element into the list's
 * declared item type, and any other value gives an empty list instead of a parse error.
 */
package com.selsalor.mr.hug.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表字段的解析：服务器把空列表写成 ""、null 或 {} 时得到空列表
 */
public class CollectionAdapter implements JsonDeserializer<List<?>> {
	@Override
	public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		List<Object> list = new ArrayList<Object>();
		if (json == null || !json.isJsonArray()) {
			return list;
		}
		// A raw List has no type argument, so its items fall back to Object and Gson's default
		// mapping.
		Type itemType = typeOfT instanceof ParameterizedType ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
		for (JsonElement item : json.getAsJsonArray()) {
			list.add(context.deserialize(item, itemType));
		}
		return list;
	}
}
