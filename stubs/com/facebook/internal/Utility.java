// Stand-in for the Facebook SDK 3.x internal Utility (not served here): the collection checks that callers use.
package com.facebook.internal;

import java.util.Collection;

public final class Utility {

	public static <T> boolean isNullOrEmpty(Collection<T> c) {
		return c == null || c.isEmpty();
	}

	public static <T> boolean isSubset(Collection<T> subset, Collection<T> superset) {
		return superset == null || superset.isEmpty() ? isNullOrEmpty(subset) : subset == null || superset.containsAll(subset);
	}
}
