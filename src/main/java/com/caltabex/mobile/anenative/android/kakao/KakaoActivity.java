/*
 * Runs the Kakao login in its own short-lived activity and finishes once a result arrives.
 * onCreate stores itself in a static field, gets the Kakao object from KakaoManager, and starts
 * login with a handler. On completion or error, that handler forwards the result to KakaoManager
 * under the LOGIN name and then closes the activity. onActivityResult passes returned intents to
 * the Kakao object with the same handler. Exceptions in either step are dispatched as LOGIN
 * exceptions.
 */
package com.caltabex.mobile.anenative.android.kakao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class KakaoActivity extends Activity {
	
	/**
	 * Set in onCreate and read by getInstance and onActivityResult; null until the first onCreate
	 * runs.
	 */
	private static Activity instance = null;
	private KakaoResponseHandler loginResponseHandler = null;

	public static Activity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			LogUtil.getInstance().d(KakaoExtension.TAG, "KakaoActivity.onCreate");
			instance = this;
			Kakao kakao = KakaoManager.getKakao(this);

			// 로그인 결과를 전달한 뒤 액티비티를 종료한다.
			loginResponseHandler = new KakaoResponseHandler(getApplicationContext()) {
				@Override
				public void onComplete(int sequenceNumber, int stateCode , JSONObject result) {
					KakaoManager.dispatchKakaoStatus(KakaoExtension.LOGIN, sequenceNumber, stateCode, result);
					KakaoActivity.this.finish();
				}
				
				@Override
				public void onError(int sequenceNumber, int stateCode, JSONObject result) {
					KakaoManager.dispatchKakaoStatus(KakaoExtension.LOGIN, sequenceNumber, stateCode, result);
					KakaoActivity.this.finish();
				}
			};

			kakao.login(this, loginResponseHandler);

		} catch (Exception e) {
			KakaoManager.dispatchException(KakaoExtension.LOGIN, e);
			// Closes the activity so it does not stay open after setup has failed.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Reaches the Kakao object through the static instance; once onCreate has run, that
			// refers to this same activity.
			KakaoManager.getKakao(instance.getApplicationContext()).onActivityResult(requestCode, resultCode, data, this, loginResponseHandler);
		} catch (Exception e) {
			KakaoManager.dispatchException(KakaoExtension.LOGIN, e);
		}

	}

}
