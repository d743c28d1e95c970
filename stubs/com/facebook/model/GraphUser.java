// Stand-in for the Facebook SDK 3.x GraphUser (not served here): a user of the graph, over its JSON.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	private String text(String name) {
		return (String) getProperty(name);
	}

	public String getId() {
		return text("id");
	}

	public String getUsername() {
		return text("username");
	}

	public String getName() {
		return text("name");
	}

	public String getFirstName() {
		return text("first_name");
	}

	public String getMiddleName() {
		return text("middle_name");
	}

	public String getLastName() {
		return text("last_name");
	}

	public String getLink() {
		return text("link");
	}

	public String getBirthday() {
		return text("birthday");
	}
}
