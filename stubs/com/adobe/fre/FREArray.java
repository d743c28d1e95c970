// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions): an ActionScript Array of FREObjects.
package com.adobe.fre;

import java.util.List;

public class FREArray extends FREObject {

	private final List<FREObject> items;

	public FREArray(List<FREObject> items) {
		super(null);
		this.items = items;
	}

	public long getLength() {
		return items.size();
	}

	public FREObject getObjectAt(long index) {
		return items.get((int) index);
	}

	@Override
	public String getAsString() throws FRETypeMismatchException {
		throw new FRETypeMismatchException("not a String: an Array");
	}
}
