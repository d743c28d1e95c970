/*
 * Reports to the AIR side, under the checkUnfinishedPayment event name, whether a purchase record
 * is kept in local storage. It reads every stored entry through StorageUtil. When a signedData
 * entry exists, its value and the stored signature go out as a second JSON argument; otherwise
 * only the code object is sent.
 */
package com.caltabex.android.iap;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.android.iap.util.Callback;
import com.caltabex.android.iap.util.JSONUtil;
import com.caltabex.android.iap.util.StorageUtil;

import java.util.Map;

public class CheckUnfinishedPaymentFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Log.i("toz", "CheckUnfinishedPaymentFunction 1");
		Map<String, ?> data = StorageUtil.getAllData(context.getActivity());
		
		Log.i("toz", "CheckUnfinishedPaymentFunction 2");
		// A missing signedData entry selects the one-argument callback, whatever signature holds.
		// Both branches report code 1, so the receiver tells the cases apart by whether the second
		// payload is present.
		if (data.get("signedData") == null) {
			Callback.send(context, Extension.CHECK_UNFINISHED_PAYMENT, 
					JSONUtil.getJSON(new String[]{"code"}, new Object[]{1}));
		} else {
			String signedData = (String)data.get("signedData");
			String signature = (String)data.get("signature");
			
			Log.i("toz", "from db signedData:" + signedData);
			Log.i("toz", "from db signature:" + signature);
			
			if(context != null)
			Callback.send(context, Extension.CHECK_UNFINISHED_PAYMENT, 
					JSONUtil.getJSON(new String[]{"code"}, new Object[]{1}),
					JSONUtil.getJSON(new String[]{"signedData", "signature"}, new Object[]{signedData, signature}));
		}
		
		
		
		return null;
	}
}
