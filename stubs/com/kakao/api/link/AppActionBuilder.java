// Stand-in for the Kakao SDK's AppActionBuilder (not served here): the execute-URL parameters of an app button or link,
// built as the JSON object that the link message carries.
package com.kakao.api.link;

import org.json.JSONObject;

public class AppActionBuilder {

	private final JSONObject action = new JSONObject();

	public AppActionBuilder setAndroidExecuteURLParam(String param) {
		return put("android", param);
	}

	public AppActionBuilder setIOSExecuteURLParam(String param) {
		return put("ios", param);
	}

	private AppActionBuilder put(String os, String param) {
		try {
			action.put(os, param);
		} catch (Exception e) {
		}
		return this;
	}

	public JSONObject build() {
		return action;
	}
}
