/*
 * Turns a JSON array of builder instructions from AIR into a KakaoTalk link message and hands it
 * to KakaoLink for sending. call parses the single string argument and passes it to openKakaoLink.
 * openKakaoLink replays each entry, in array order, as a call on one KakaoTalkLinkMessageBuilder,
 * then builds and sends the result. Success is reported as status 200/1 as soon as sendMessage
 * returns without throwing. A parse error, a missing required key or a builder
 * KakaoLinkParseException is reported through dispatchException instead.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.link.AppActionBuilder;
import com.kakao.api.link.KakaoLink;
import com.kakao.api.link.KakaoLinkParseException;
import com.kakao.api.link.KakaoTalkLinkMessageBuilder;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendKakaoLinkMessageFunction implements FREFunction
{
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try {
			String strParam = args[0].getAsString();

			Log.d("toz", ">>> sendKakaoLinkMessage param : " + strParam);
			
			JSONArray param = new JSONArray(strParam);
			openKakaoLink(context.getActivity(), param);

			// No response handler is involved here, so these status values are fixed rather than
			// taken from a server reply.
			KakaoManager.dispatchKakaoStatus("kakaoSendKakaoLinkMessage", 200, 1, null);

		} catch (Exception e) {
			e.printStackTrace();
			KakaoManager.dispatchException("kakaoSendKakaoLinkMessage", e);
		}

		return null;
	}

	/**
	 * Key names shared by the instruction entries: each entry has a name and a param. param is a
	 * plain string for addText and an object for the other kinds, which may carry buttonText or
	 * appParam.
	 */
	private static final String TEXT_PARAM = "param";
	private static final String TEXT_NAME = "name";
	private static final String TEXT_APP_PARAM = "appParam";
	private static final String TEXT_BUTTON_TEXT = "buttonText";

	/**
	 * Entries are applied in order, so
	 * [{"name":"addText","param":"hi"},{"name":"addAppButton","param":{"buttonText":"Open"}}]
	 * yields text followed by an app button. Entries whose name matches none of the branches are
	 * skipped without error.
	 */
	private static void openKakaoLink(Activity activity, JSONArray param) throws KakaoLinkParseException, JSONException {
		final KakaoLink kakaoLink = KakaoLink.getKakaoLink(activity);
		final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

		//Parse and edit your message. 
		for (int i = 0; i < param.length(); ++i) {
			JSONObject jsonObj = param.getJSONObject(i);
			String methodName = jsonObj.getString(TEXT_NAME);

			Log.d("toz", ">>> sendKakaoLinkMessage methodName : " + methodName);

			if ("addText".equals(methodName)) {
				String msg = jsonObj.getString(TEXT_PARAM);

				Log.d("toz", ">>> sendKakaoLinkMessage msg : " + msg);
				kakaoTalkLinkMessageBuilder.addText(msg);

			} else if ("addAppButton".equals(methodName)) {
				JSONObject jsonParam = jsonObj.getJSONObject(TEXT_PARAM);
				String buttonText = jsonParam.getString(TEXT_BUTTON_TEXT);
				

				Log.d("toz", ">>> addAppButton buttonText : " + buttonText);

				// When appParam is present, the same value is set as the execute-URL parameter for
				// both Android and iOS. Without it, the plain button overload is used.
				if (jsonParam.has(TEXT_APP_PARAM)) {
					String appParam = jsonParam.getString(TEXT_APP_PARAM);
					Log.d("toz", ">>> addAppButton appParam : " + appParam);
					kakaoTalkLinkMessageBuilder.addAppButton(buttonText,
							new AppActionBuilder()
									.setAndroidExecuteURLParam(appParam)
									.setIOSExecuteURLParam(appParam)
									.build());
				} else {
					kakaoTalkLinkMessageBuilder.addAppButton(buttonText);
				}

			} else if ("addAppLink".equals(methodName)) {

				JSONObject jsonParam = jsonObj.getJSONObject(TEXT_PARAM);
				String appLink = jsonParam.getString("appLink");
				if (jsonParam.has(TEXT_APP_PARAM)) {
					String appParam = jsonParam.getString(TEXT_APP_PARAM);

					kakaoTalkLinkMessageBuilder.addAppLink(appLink,
							new AppActionBuilder()
									.setAndroidExecuteURLParam(appParam)
									.setIOSExecuteURLParam(appParam)
									.build());
				} else {
					kakaoTalkLinkMessageBuilder.addAppLink(appLink);
				}

			} else if ("addWebButton".equals(methodName)) {
				
				JSONObject jsonParam = jsonObj.getJSONObject(TEXT_PARAM);
				String webLink = jsonParam.getString("webLink");
				// buttonText is optional here, unlike addAppButton, where getString makes it
				// required. webLink is always required.
				if (jsonParam.has(TEXT_BUTTON_TEXT)) {
					String strButtonText = jsonParam.getString(TEXT_BUTTON_TEXT);
					kakaoTalkLinkMessageBuilder.addWebButton(strButtonText, webLink);
				} else {
					kakaoTalkLinkMessageBuilder.addWebButton(webLink);
				}

			} else if ("addWebLink".equals(methodName)) {
				
				JSONObject jsonParam = jsonObj.getJSONObject(TEXT_PARAM);
				String webLink = jsonParam.getString("webLink");
				if (jsonParam.has("linkText")) {
					String str = jsonParam.getString("linkText");
					kakaoTalkLinkMessageBuilder.addWebLink(str, webLink);
				} else {
					kakaoTalkLinkMessageBuilder.addWebLink(webLink);
				}

			} else if ("addImage".equals(methodName)) {
				
				JSONObject jsonParam = jsonObj.getJSONObject(TEXT_PARAM);
				String imgUrl = jsonParam.getString("imgUrl");
				// getInt throws JSONException if imgWidth or imgHeight is missing or not numeric,
				// which aborts the whole message.
				int imgWidth = jsonParam.getInt("imgWidth");
				int imgHeight = jsonParam.getInt("imgHeight");
				kakaoTalkLinkMessageBuilder.addImage(imgUrl, imgWidth, imgHeight);
			}
		}

		// build runs only after every entry has been applied, so one bad entry means nothing is
		// sent.
		kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), activity);
	}
}
