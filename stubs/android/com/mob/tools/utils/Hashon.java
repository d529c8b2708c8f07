/*
 * Stand-in for Mob's map/JSON converter (com.mob.tools.utils.Hashon, not served by any registry):
 * fromHashMap writes the map as a JSON object string, through Gson.
 */
package com.mob.tools.utils;

import com.google.gson.Gson;

import java.util.HashMap;

public class Hashon {

	public String fromHashMap(HashMap<String, Object> map) {
		return new Gson().toJson(map);
	}
}
