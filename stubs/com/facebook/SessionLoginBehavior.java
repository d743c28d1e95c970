// Stand-in for the Facebook SDK 3.x SessionLoginBehavior (not served here).
package com.facebook;

/**
 * The SDK also has SSO_ONLY and SUPPRESS_SSO.
 */
public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK
}
