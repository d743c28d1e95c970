// Stand-in for the Facebook SDK 3.x FacebookRequestError (not served here): an error answer of the graph, with its category.
package com.facebook;

public class FacebookRequestError {

	public enum Category {
		AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, PERMISSION, SERVER, THROTTLING, OTHER, BAD_REQUEST, CLIENT
	}

	private final int errorCode;
	private final String errorMessage;
	private final Category category;

	public FacebookRequestError(int errorCode, String errorMessage, Category category) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.category = category;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Category getCategory() {
		return category;
	}

	public boolean shouldNotifyUser() {
		return category == Category.AUTHENTICATION_RETRY;
	}

	/**
	 * Always 0 here; the SDK gives a message resource id where a category has one.
	 */
	public int getUserActionMessageId() {
		return 0;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: errorCode: " + errorCode + ", errorMessage: " + errorMessage + ", category: " + category + "}";
	}
}
