// Stand-in for the Facebook SDK 3.x GraphPlace (not served here): a place that a status may carry.
package com.facebook.model;

import org.json.JSONObject;

public class GraphPlace extends GraphObject {

	public GraphPlace(JSONObject json) {
		super(json);
	}
}
