/*
 * Runs as the extension's init call. It first stores the launch intent's "app_param" string in
 * NotificationUtil.APP_PARAM, where GetDeviceInfo reads it back. It then replaces the activity
 * window's callback with a dynamic proxy that updates GetTouchCount's static counters.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.util.NotificationUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Takes the app_param that the app was opened with, and counts the activity's touch-downs for
 * GetTouchCount by wrapping its window callback once.
 */
public class CaltabexInit implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		NotificationUtil.APP_PARAM = activity.getIntent().getStringExtra("app_param");

		final Window window = activity.getWindow();
		final Window.Callback callback = window.getCallback();
		// A second init would otherwise wrap the proxy in another proxy and count each touch
		// twice. Any proxy-class callback is treated as already wrapped, whoever installed it.
		if (Proxy.isProxyClass(callback.getClass())) {
			return null; // an earlier init already counts this window's touches
		}
		window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(), new Class<?>[] { Window.Callback.class }, new InvocationHandler() {
			// Coordinates of the previous touch-down start as NaN, so the first touch can never
			// match: NaN compares unequal to everything.
			private float lastX = Float.NaN;
			private float lastY = Float.NaN;

			@Override
			public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
				if ("dispatchTouchEvent".equals(method.getName()) && ((MotionEvent) methodArgs[0]).getActionMasked() == MotionEvent.ACTION_DOWN) {
					MotionEvent event = (MotionEvent) methodArgs[0];
					GetTouchCount.TOUCH_HOOK++;
					// This is exact float equality. Two successive touch-downs both at (120.0,
					// 340.0) add one to the equal count.
					if (event.getX() == lastX && event.getY() == lastY) {
						GetTouchCount.TOUCH_EQUAL_HOOK++;
					}
					lastX = event.getX();
					lastY = event.getY();
				}
				// Every callback method, touch or not, goes on to the original callback with its
				// original arguments. Its return value is passed back unchanged.
				return method.invoke(callback, methodArgs);
			}
		}));
		return null;
	}

}
