/*
 * Keeps the kakaoSendPaymentInfo entry point callable but performs no work: every call throws
 * internally, reports a "deprecated api" exception through dispatchException and returns null.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;

public class SendPaymentInfoFunction implements FREFunction
{
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try{
			throw new Exception("deprecated api");
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoSendPaymentInfo", e);
		}
		return null;
	}
}
