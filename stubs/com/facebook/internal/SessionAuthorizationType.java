// Stand-in for the Facebook SDK 3.x SessionAuthorizationType (not served here).
package com.facebook.internal;

public enum SessionAuthorizationType {
	READ, PUBLISH
}
