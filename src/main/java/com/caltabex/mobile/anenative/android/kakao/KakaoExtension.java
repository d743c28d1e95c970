/*
 * Entry point of the Kakao native extension. The AIR runtime calls initialize, createContext and
 * dispose on it. createContext returns a new KakaoContext, while initialize and dispose only log.
 * The class also holds the logging tag used by the Kakao classes and the string names that serve
 * as keys in KakaoContext's function map.
 */
package com.caltabex.mobile.anenative.android.kakao;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

public class KakaoExtension implements FREExtension
{
	/** The Constant TAG. */
	public final static String TAG = "toz";
	/**
	 * Each value is the exact string ActionScript passes to invoke a function. KakaoContext uses
	 * these constants as map keys, so editing a value here changes the name the ActionScript side
	 * must use.
	 */
	public static final String INIT = "kakaoInit";
	public static final String INIT_WITH_PUSH = "kakaoInitWithPush";
	public static final String LOGIN = "kakaoLogin";
	public static final String LOGOUT = "kakaoLogout";
	public static final String UNREGISTER = "kakaoUnregister";
	public static final String LOCAL_USER = "kakaoLocalUser";
	public static final String FRIENDS = "kakaoFriends";
	public static final String SEND_MESSAGE = "kakaoSendMessage";
	public static final String IS_VALID_SESSION = "kakaoIsValidSession";
	public static final String GET_TOKEN = "kakaoGetToken";
	public static final String CLEAR_TOKEN = "kakaoClearToken";
	public static final String POST_STORY = "kakaoPostStory";
	public static final String SEND_PUSH_MESSAGE = "kakaoSendPush";
	public static final String SEND_PUSH_EX_MESSAGE = "kakaoSendPushEx";
	public static final String SET_PUSH_ALERT = "kakaoSetPushAlert";
	public static final String GET_PUSH_INFO = "kakaoGetPushInfo";
	public static final String PUSH_REGISTER = "kakaoPushRegister";
	public static final String PUSH_UNREGISTER = "kakaoPushUnregister";
	public static final String SEND_PAYMENT_INFO = "kakaoSendPaymentInfo";
	public static final String SEND_LINK_MESSAGE = "kakaoSendLinkMessage";
	public static final String SEND_INVITE_LINK_MESSAGE = "kakaoSendInviteLinkMessage";
	public static final String GET_EXCUTE_URL = "kakaoGetExcuteUrl";
	public static final String SEND_KAKAO_LINK_MESSAGE = "kakaoSendKakaoLinkMessage";

	/**
	 * A second group of names in the same "kakao" prefix pattern, covering membership, story feed,
	 * league, score and ranking calls.
	 */
	public static final String POST_MEMBERSHIP = "kakaoPostMembership";
	public static final String DELETE_MEMBERSHIP = "kakaoDeleteMembership";
	public static final String GET_STORY_FEED = "kakaoGetStoryFeed";
	public static final String POST_STORY_FEED = "kakaoPostStoryFeed";
	public static final String DELETE_STORY_FEED = "kakaoDeleteStoryFeed";
	public static final String POST_LAEGUE = "kakaoPostLeague";
	public static final String PUT_LAEGUE = "kakaoPutLeague";
	public static final String GET_LEAGUES = "kakaoGetLeagues";
	public static final String GET_LEAGUE = "kakaoGetLeague";
	public static final String PUT_DEFAULT_LAEGUE = "kakaoPutDefaultLeague";
	public static final String POST_SCORE = "kakaoPostScore";
	public static final String GET_SCORES_BEFORE_USER_ID = "kakaoGetScoresBeforeUserId";
	public static final String GET_SCORES_AFTER_USER_ID = "kakaoGetScoresAfterUserId";
	public static final String GET_RANKINGS_BEFORE_RANK = "kakaoGetRankingsBeforeRank";
	public static final String GET_RANKINGS_AFTER_RANK = "kakaoGetRankingsAfterRank";
	public static final String GET_SCORES = "kakaoGetScores";
	public static final String GET_RANKINGS = "kakaoGetRankings";
	public static final String GET_CURRENT_SEASON_SCORES = "kakaoGetCurrentSeasonScores";
	public static final String GET_LAST_SEASON_RESULTS = "kakaoGetLastSeasonResults";
	public static final String SEED = "YOUR_SEED";

	@Override
	public FREContext createContext(String contextType) {
		LogUtil.getInstance().d(TAG, "KAKAO Context created!!");
		return new KakaoContext();
	}

	@Override
	public void dispose() {
		// Logs only; each context does its own cleanup in its own dispose method.
		LogUtil.getInstance().d(TAG, "KAKAO Context disposed!!");
	}

	@Override
	public void initialize() {
		// Logs only; no setup happens here before contexts are created.
		LogUtil.getInstance().d(TAG, "KAKAO Context initialized!!");
	}
}
