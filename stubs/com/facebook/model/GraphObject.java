// Stand-in for the Facebook SDK 3.x GraphObject (not served here): an object of the graph, over its JSON.
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here; the SDK's GraphObject is an interface.
 */
public class GraphObject {

	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	/** The property's value, or null where the object has none. */
	public Object getProperty(String name) {
		return json.opt(name);
	}
}
