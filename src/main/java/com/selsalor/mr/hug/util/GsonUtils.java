/*
 * Each call builds a new Gson with CollectionAdapter registered for List and every List subtype.
 */
package com.selsalor.mr.hug.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class GsonUtils {
	public static Gson getGson(){
		return new GsonBuilder().registerTypeHierarchyAdapter(List.class, new CollectionAdapter()).create();
		
	}
	
}
