// The start: plays AIR's part for one extension and a file of calls, and prints each status event as "code level".
// mvn -q test -Dtest=Example -Dextension=<FREExtension class> -Dcalls=<file>; each line of the file is a function name
// and its arguments as a JSON array.
package com.caltabex.example;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner is needed, because AirHost builds Android activities and services.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		AirHost host = new AirHost(System.getProperty("extension"));
		int printed = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			// Splits at the first run of whitespace: the line `buy ["a", 2]` gives the name "buy"
			// and the text `["a", 2]`.
			String[] nameAndArgs = line.trim().split("\\s+", 2);
			// A blank line trims to an empty name and is skipped.
			if (nameAndArgs[0].isEmpty()) {
				continue;
			}
			// A line without arguments calls with none; malformed JSON throws and ends the run.
			JSONArray json = new JSONArray(nameAndArgs.length > 1 ? nameAndArgs[1] : "[]");
			Object[] args = new Object[json.length()];
			for (int i = 0; i < args.length; i++) {
				args[i] = json.get(i);
			}
			System.out.println("> " + line.trim());
			host.call(nameAndArgs[0], args);
			// printed counts the events already shown, so each call prints only the events it
			// added.
			for (; printed < host.events.size(); printed++) {
				System.out.println(host.events.get(printed));
			}
		}
	}
}
