// Stand-in for the Facebook SDK 3.x HttpMethod (not served here).
package com.facebook;

/**
 * Lacks the SDK's DELETE.
 */
public enum HttpMethod {
	GET, POST
}
