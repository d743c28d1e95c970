// Stand-in for the Kakao SDK's KakaoTalkLinkMessageBuilder (not served here): composes a KakaoTalk link message as a JSON
// array of its parts.
package com.kakao.api.link;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class KakaoTalkLinkMessageBuilder {

	private final JSONArray objects = new JSONArray();

	KakaoTalkLinkMessageBuilder() {
	}

	private KakaoTalkLinkMessageBuilder add(String type, String text, Object... keysAndValues) throws KakaoLinkParseException {
		if (TextUtils.isEmpty(text)) {
			throw new KakaoLinkParseException(type + " needs a text");
		}
		try {
			JSONObject object = new JSONObject().put("objtype", type).put("text", text);
			for (int i = 0; i < keysAndValues.length; i += 2) {
				object.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			objects.put(object);
		} catch (Exception e) {
			throw new KakaoLinkParseException(e.toString());
		}
		return this;
	}

	public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoLinkParseException {
		return add("label", text);
	}

	public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoLinkParseException {
		return add("image", src, "width", width, "height", height);
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String text) throws KakaoLinkParseException {
		return add("button", text, "action", "app");
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String text, JSONObject appAction) throws KakaoLinkParseException {
		return add("button", text, "action", "app", "params", appAction);
	}

	public KakaoTalkLinkMessageBuilder addAppLink(String text) throws KakaoLinkParseException {
		return add("link", text, "action", "app");
	}

	public KakaoTalkLinkMessageBuilder addAppLink(String text, JSONObject appAction) throws KakaoLinkParseException {
		return add("link", text, "action", "app", "params", appAction);
	}

	public KakaoTalkLinkMessageBuilder addWebButton(String url) throws KakaoLinkParseException {
		return add("button", url, "action", "web", "url", url);
	}

	public KakaoTalkLinkMessageBuilder addWebButton(String text, String url) throws KakaoLinkParseException {
		return add("button", text, "action", "web", "url", url);
	}

	public KakaoTalkLinkMessageBuilder addWebLink(String url) throws KakaoLinkParseException {
		return add("link", url, "action", "web", "url", url);
	}

	public KakaoTalkLinkMessageBuilder addWebLink(String text, String url) throws KakaoLinkParseException {
		return add("link", text, "action", "web", "url", url);
	}

	public String build() throws KakaoLinkParseException {
		if (objects.length() == 0) {
			throw new KakaoLinkParseException("the message is empty");
		}
		return objects.toString();
	}
}
