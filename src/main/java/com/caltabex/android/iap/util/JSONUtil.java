package com.caltabex.android.iap.util;

import org.json.JSONObject;

/**
 * Static helpers that build JSON objects or strings from keys and values and drop JSON errors
 * without reporting them.
 */
public class JSONUtil
{
	/**
	 * @param keys
	 * @param values
	 * @return JSONObject
	 */
	public static JSONObject	getJSON(String[] keys, Object[] values)
	{
		return getJSON(keys, values, null);
	}



	/**
	 * @param keys
	 * @param values
	 * @param json
	 * @return JSONObject
	 */
	public static JSONObject	getJSON(String[] keys, Object[] values, JSONObject json)
	{
		// A null json starts a new object, otherwise the pairs are added to the given object in
		// place.
		if (json == null)
			json = new JSONObject();

		int		counts = keys.length;

		for (int i = 0; i < counts; i++)
		{
			String	key = keys[i];

			// When there are more keys than values the extra keys are ignored. Extra values are
			// ignored because the loop stops after keys.length. For example, three keys with two
			// values give two entries.
			if (values.length <= i)
				break;

			// A repeated key overwrites its earlier value, so the last pair wins.
			json = getJSON(key, values[i], json);
		}

		return json;
	}



	/**
	 * @param key
	 * @param value
	 * @return JSONObject
	 */
	public static JSONObject	getJSON(String key, Object value)
	{
		return getJSON(key, value, null);
	}



	/**
	 * @param key
	 * @param value
	 * @param json
	 * @return JSONObject
	 */
	public static JSONObject	getJSON(String key, Object value, JSONObject json)
	{
		if (json == null)
			json = new JSONObject();
        try
        {
        	// A failed put, such as a null key, is dropped and the object is returned without that
        	// pair.
        	json.put(key, value);
        }
        catch (Exception exception)
        {
        }
        return json;
	}



	/**
	 * @param jsonString
	 * @return JSONObject
	 */
	public static JSONObject	getJSON(String jsonString)
	{
		// Returns null when the text is null or is not a valid JSON object.
		JSONObject		json = null;
        try
        {
        	json = new JSONObject(jsonString);
        }
        catch (Exception exception)
        {
        }
        return json;
	}



	/**
	 * @param json
	 * @return String
	 */
	public static String	getString(JSONObject json)
	{
		String		jsonString = null;
        try
        {
        	// A null json throws here, which is caught, so null is returned.
        	jsonString = json.toString();
        }
        catch (Exception exception)
        {
        }
        return jsonString;
	}



	/**
	 * @param keys
	 * @param values
	 * @return String
	 */
	public static String	getString(String[] keys, Object[] values)
	{
		return getString(keys, values, null);
	}



	/**
	 * @param keys
	 * @param values
	 * @param jsonString
	 * @return String
	 */
	public static String	getString(String[] keys, Object[] values, String jsonString)
	{
		int		counts = keys.length;

		for (int i = 0; i < counts; i++)
		{
			String	key = keys[i];

			if (values.length <= i)
				break;

			// Each pair parses the previous string again and serialises it again, so n pairs cost
			// n parse and write cycles.
			jsonString = getString(key, values[i], jsonString);
		}

		return jsonString;
	}



	/**
	 * @param key
	 * @param value
	 * @return String
	 */
	public static String	getString(String key, Object value)
	{
		return getString(key, value, null);
	}



	/**
	 * @param key
	 * @param value
	 * @param jsonString
	 * @return String
	 */
	public static String	getString(String key, Object value, String jsonString)
	{
        try
        {
        	JSONObject		json = null;

        	// A null jsonString starts an empty object. Otherwise the given text must be a valid
        	// JSON object.
        	if (jsonString == null)
        		json = new JSONObject();
        	else
        		json = new JSONObject(jsonString);

        	// If parsing or the put fails, the jsonString passed in is returned unchanged.
        	json.put(key, value);

        	if (json != null)
        		jsonString = json.toString();
        }
        catch (Exception exception)
        {
        }
        return jsonString;
	}
}
