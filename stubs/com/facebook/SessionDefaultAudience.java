// Stand-in for the Facebook SDK 3.x SessionDefaultAudience (not served here).
package com.facebook;

/**
 * Only FRIENDS here; the SDK also has NONE, ONLY_ME and EVERYONE.
 */
public enum SessionDefaultAudience {
	FRIENDS
}
