// Stand-in for the Facebook SDK 3.x LoginButton (not served here): only its error listener type is used.
package com.facebook.widget;

import com.facebook.FacebookException;

/**
 * Not a view here, unlike the SDK's button.
 */
public class LoginButton {

	public interface OnErrorListener {
		void onError(FacebookException error);
	}
}
