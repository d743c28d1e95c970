/*
 * Creates a Tapjoy placement for the name in the first argument and stores it in TapjoyManager
 * under that name, where RequestContent later finds it. The placement's listener turns each SDK
 * callback into a TJPLACEMENT_EVENT dispatch carrying an ETJPlacementCode. Failure, purchase and
 * reward callbacks also attach a JSONObject of details. Purchase and reward callbacks additionally
 * store their action request by id, so that CancelRequest or CompleteRequest can finish it later.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJPlacementCode;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTJPlace implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String placementName = args[0] == null ? null : args[0].getAsString();
			TJPlacement tjPlace = new TJPlacement(context.getActivity(), placementName, new TJPlacementListener() {
				@Override
				public void onRequestSuccess(TJPlacement tjPlacement) {
					LogUtil.getInstance().i("onRequestSuccess, name : "+tjPlacement.getName());
					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_REQUEST_SUCCESS, tjPlacement, null);
				}
				
				@Override
				public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
					// Failure details go out as errorCode and errorMsg. If adding them throws, the
					// event is still dispatched with whatever properties were already set.
					JSONObject properties = new JSONObject();
					try {
						properties.put("errorCode", error.code);
						properties.put("errorMsg", error.message);	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_REQUEST_FAILURE, tjPlacement, properties);
				}
				
				@Override
				public void onContentShow(TJPlacement tjPlacement) {
					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_CONTENT_SHOW, tjPlacement, null);
				}
				
				@Override
				public void onContentReady(TJPlacement tjPlacement) {
					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_CONTENT_READY, tjPlacement, null);
				}
				
				@Override
				public void onContentDismiss(TJPlacement tjPlacement) {
					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_CONTENT_DISMISS, tjPlacement, null);
				}

				@Override
				public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
					// The request is stored before the event is dispatched, so a handler that
					// reacts by cancelling or completing can already find it by requestId.
					TapjoyManager.addRequest(tjActionRequest.getRequestId(), tjActionRequest);
					
					JSONObject properties = new JSONObject();
					try {
						properties.put("productId", productId);
						properties.put("token", tjActionRequest.getToken());
						properties.put("requestId", tjActionRequest.getRequestId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_PURCHASE_REQUEST, tjPlacement, properties);
				}

				@Override
				public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
					TapjoyManager.addRequest(tjActionRequest.getRequestId(), tjActionRequest);

					// Same storage as for purchases. The properties carry itemId, quantity, token
					// and requestId, and requestId is the key needed later to finish the request.
					JSONObject properties = new JSONObject();
					try {
						properties.put("itemId", itemId);
						properties.put("quantity", quantity);
						properties.put("token", tjActionRequest.getToken());
						properties.put("requestId", tjActionRequest.getRequestId());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					TapjoyManager.dispatchTapjoyTJPlacementEvent("TJPLACEMENT_EVENT", ETJPlacementCode.ON_REWARD_REQUEST, tjPlacement, properties);
				}
			});

			// Stored under the given name, so RequestContent must be called with the same name. If
			// construction throws, nothing is stored and the error is dispatched as
			// createTJPlacement.
			TapjoyManager.addPlacement(placementName, tjPlace);
		} catch (Exception e) {
			LogUtil.getInstance().e("createTJPlace excepted!");
			TapjoyManager.dispatchException("createTJPlacement", e);
		}
		return null;
	}
	
}
