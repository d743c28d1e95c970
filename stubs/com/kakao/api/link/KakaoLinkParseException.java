// Stand-in for the Kakao SDK's KakaoLinkParseException (not served here): a KakaoTalk link message that can't be composed.
package com.kakao.api.link;

public class KakaoLinkParseException extends Exception {

	public KakaoLinkParseException(String message) {
		super(message);
	}
}
