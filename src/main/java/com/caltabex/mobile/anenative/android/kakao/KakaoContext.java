/*
 * Extension context that exposes the Kakao functions to ActionScript. On construction it hands
 * itself to KakaoManager.setDispatcher. The runtime calls getFunctions to learn which names it may
 * invoke, and each name maps to a new function object keyed by a constant from KakaoExtension.
 * dispose only writes a log line and releases nothing.
 */
package com.caltabex.mobile.anenative.android.kakao;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltabex.mobile.anenative.android.kakao.function.ClearTokenFunction;
import com.caltabex.mobile.anenative.android.kakao.function.FriendsFunction;
import com.caltabex.mobile.anenative.android.kakao.function.GetExcuteUrlFunction;
import com.caltabex.mobile.anenative.android.kakao.function.GetPushInfoFunction;
import com.caltabex.mobile.anenative.android.kakao.function.GetTokenFunction;
import com.caltabex.mobile.anenative.android.kakao.function.InitFunction;
import com.caltabex.mobile.anenative.android.kakao.function.InitWithPushFunction;
import com.caltabex.mobile.anenative.android.kakao.function.IsValidSessionFunction;
import com.caltabex.mobile.anenative.android.kakao.function.LocalUserFunction;
import com.caltabex.mobile.anenative.android.kakao.function.LoginFunction;
import com.caltabex.mobile.anenative.android.kakao.function.LogoutFunction;
import com.caltabex.mobile.anenative.android.kakao.function.PostStoryFunction;
import com.caltabex.mobile.anenative.android.kakao.function.PushRegisterFunction;
import com.caltabex.mobile.anenative.android.kakao.function.PushUnRegisterFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SendInviteLinkMessageFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SendKakaoLinkMessageFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SendLinkMessageFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SendMessage;
import com.caltabex.mobile.anenative.android.kakao.function.SendPaymentInfoFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SendPushExFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SendPushFunction;
import com.caltabex.mobile.anenative.android.kakao.function.SetPushAlertFunction;
import com.caltabex.mobile.anenative.android.kakao.function.UnRegisterFunction;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class KakaoContext extends FREContext
{
	/**
	 * These three start as empty strings rather than null, so a read before any assignment yields
	 * "" and not a null reference.
	 */
	String clientId = "";
	String clientSecret = "";
	String redirectUri = "";
	
	public KakaoContext() {
		// Done in the constructor, so KakaoManager already holds this context before the runtime
		// asks for its functions or any function runs.
		KakaoManager.setDispatcher(this);
	}

	@Override
	public void dispose()
	{
		// Only logs; no fields are cleared and the dispatcher set in the constructor is left as it
		// is.
		LogUtil.getInstance().d(KakaoExtension.TAG, "KakaoExntesion dispose!!");
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A fresh map with fresh function objects is built on each call, so no function instance
		// is shared between two calls of getFunctions.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		LogUtil.getInstance().d(KakaoExtension.TAG, "KakaoContext.getFunctions");
		// Keys are the constant values from KakaoExtension. ActionScript must call with exactly
		// that string; for example, "kakaoInit" reaches InitFunction, and any other spelling finds
		// no entry.
		functions.put(KakaoExtension.INIT, new InitFunction());
		functions.put(KakaoExtension.INIT_WITH_PUSH, new InitWithPushFunction());
		functions.put(KakaoExtension.LOGIN, new LoginFunction());
		functions.put(KakaoExtension.LOGOUT, new LogoutFunction());
		functions.put(KakaoExtension.UNREGISTER, new UnRegisterFunction());
		functions.put(KakaoExtension.LOCAL_USER, new LocalUserFunction());
		functions.put(KakaoExtension.FRIENDS, new FriendsFunction());
		functions.put(KakaoExtension.SEND_MESSAGE, new SendMessage());
		functions.put(KakaoExtension.IS_VALID_SESSION, new IsValidSessionFunction());
		functions.put(KakaoExtension.GET_TOKEN, new GetTokenFunction());
		functions.put(KakaoExtension.CLEAR_TOKEN, new ClearTokenFunction());
		// The keys are all distinct constants, so no put here overwrites an earlier one.
		functions.put(KakaoExtension.POST_STORY, new PostStoryFunction());
		functions.put(KakaoExtension.SEND_PUSH_MESSAGE, new SendPushFunction());
		functions.put(KakaoExtension.SEND_PUSH_EX_MESSAGE, new SendPushExFunction());
		functions.put(KakaoExtension.SET_PUSH_ALERT, new SetPushAlertFunction());
		functions.put(KakaoExtension.GET_PUSH_INFO, new GetPushInfoFunction());
		functions.put(KakaoExtension.PUSH_REGISTER, new PushRegisterFunction());
		functions.put(KakaoExtension.PUSH_UNREGISTER, new PushUnRegisterFunction());
		functions.put(KakaoExtension.SEND_PAYMENT_INFO, new SendPaymentInfoFunction());
		functions.put(KakaoExtension.SEND_LINK_MESSAGE, new SendLinkMessageFunction());
		functions.put(KakaoExtension.SEND_INVITE_LINK_MESSAGE, new SendInviteLinkMessageFunction());
		functions.put(KakaoExtension.GET_EXCUTE_URL, new GetExcuteUrlFunction());
		functions.put(KakaoExtension.SEND_KAKAO_LINK_MESSAGE, new SendKakaoLinkMessageFunction());

		// The returned map holds 23 entries; a name not put into it cannot be called through this
		// context.
		return functions;
	}
}
