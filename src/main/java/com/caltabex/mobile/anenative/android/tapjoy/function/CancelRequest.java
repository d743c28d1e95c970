/*
 * Looks up a pending action request by the id in the first argument, marks it cancelled and
 * removes it from TapjoyManager's request store, so a second cancel with the same id finds
 * nothing.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJActionRequest;

public class CancelRequest implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String requestId = args[0] == null ? null : args[0].getAsString();
			TJActionRequest request = TapjoyManager.getRequest(requestId);
			// An id that was never stored by a purchase or reward callback in CreateTJPlace, or
			// was already finished, leaves nothing to cancel. Only a log line is written, and no
			// event is dispatched.
			if (request != null ) {
				LogUtil.getInstance().i("cancel Request! : "+requestId);
				request.cancelled();
				TapjoyManager.removeRequest(requestId);
			} else {
				LogUtil.getInstance().i("cancel request failed. request is null!");
			}
			
		} catch (Exception e) {
			LogUtil.getInstance().e("cancelReqeust Excepted!!");
			TapjoyManager.dispatchException("cancelRequest", e);
		}

		return null;
	}

}
