// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions): an ActionScript value (string, number, boolean or null).
package com.adobe.fre;

public class FREObject {

	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	/** A String, Number, Boolean or null; anything else is not an ActionScript value. */
	public static FREObject newObject(Object value) {
		if (value != null && !(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean)) {
			throw new IllegalArgumentException("not an ActionScript value: " + value.getClass().getName());
		}
		return new FREObject(value);
	}

	/**
	 * Reads work from any thread in this stub, whereas AIR throws FREWrongThreadException when an
	 * FREObject is read off the runtime's thread.
	 */
	public String getAsString() throws FRETypeMismatchException {
		if (value == null || value instanceof String) {
			return (String) value;
		}
		throw new FRETypeMismatchException("not a String: " + value);
	}

	public int getAsInt() throws FRETypeMismatchException {
		return (int) number();
	}

	public double getAsDouble() throws FRETypeMismatchException {
		return number();
	}

	public boolean getAsBool() throws FRETypeMismatchException {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		throw new FRETypeMismatchException("not a Boolean: " + value);
	}

	private double number() throws FRETypeMismatchException {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		throw new FRETypeMismatchException("not a Number: " + value);
	}
}
