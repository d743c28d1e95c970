// Stand-in for the Facebook SDK 3.x FacebookAuthorizationException (not served here): an authorization was refused.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
