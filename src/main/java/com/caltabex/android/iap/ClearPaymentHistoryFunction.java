/*
 * Deletes the stored payment data through StorageUtil and then reports CLEAR_PAYMENT_HISTORY with
 * code 1. ActionScript gets null back, and learns the outcome only from the status event.
 */
package com.caltabex.android.iap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.android.iap.util.Callback;
import com.caltabex.android.iap.util.JSONUtil;
import com.caltabex.android.iap.util.StorageUtil;

/**
 * Removes the stored receipt, so checkUnfinishedPayment no longer reports it.
 */
public class ClearPaymentHistoryFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		StorageUtil.clearData(context.getActivity());
		// Code 1 is sent in every case, because nothing from clearData is checked.
		Callback.send(context, Extension.CLEAR_PAYMENT_HISTORY, JSONUtil.getJSON(new String[]{"code"}, new Object[]{1}));
		return null;
	}
}
