// Stand-in for the Facebook SDK 3.x Request (not served here): requests are answered from an in-memory graph. A POST
// stores its parameters under a new id and answers that id; a GET answers the object at its path ("me" and
// "me/friends" hold only what a test's own call put there), else an error. Callbacks run on the main thread.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private static final Map<String, JSONObject> graph = new ConcurrentHashMap<String, JSONObject>();

	private final Session session;
	private final String graphPath;
	private Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/**
	 * A test's own call: an object that only Facebook's server would know, such as "me" or "me/friends" ({"data":[...]});
	 * null removes it.
	 */
	public static void putGraphObject(String path, JSONObject object) {
		if (object == null) {
			graph.remove(path);
		} else {
			graph.put(path, object);
		}
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject me = response.getGraphObject();
				callback.onCompleted(me == null ? null : new GraphUser(me.getInnerJSONObject()), response);
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				List<GraphUser> users = null;
				if (response.getGraphObject() != null) {
					users = new ArrayList<GraphUser>();
					JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						users.add(new GraphUser(data.optJSONObject(i)));
					}
				}
				callback.onCompleted(users, response);
			}
		});
	}

	/**
	 * The tags argument is ignored here, where the SDK sends their ids as a tags parameter.
	 */
	public static Request newStatusUpdateRequest(Session session, String message, GraphPlace place, List<GraphUser> tags, Callback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		if (place != null) {
			parameters.putString("place", String.valueOf(place.getProperty("id")));
		}
		return new Request(session, "me/feed", parameters, HttpMethod.POST, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns nothing here, where the SDK returns the RequestAsyncTask it started.
	 */
	public void executeAsync() {
		executeBatchAsync(this);
	}

	public static void executeBatchAsync(Request... requests) {
		new RequestBatch(requests).executeAsync();
	}

	Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError(190, "An active access token must be used",
					FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION));
		}
		try {
			if (httpMethod == HttpMethod.POST) {
				String id = UUID.randomUUID().toString();
				JSONObject object = new JSONObject().put("id", id);
				for (String key : parameters.keySet()) {
					object.put(key, parameters.get(key));
				}
				graph.put(id, object);
				return new Response(new GraphObject(new JSONObject().put("id", id)), null);
			}
		} catch (Exception e) {
			return new Response(null, new FacebookRequestError(-1, e.toString(), FacebookRequestError.Category.CLIENT));
		}
		JSONObject object = graph.get(graphPath);
		return object != null ? new Response(new GraphObject(object), null)
				: new Response(null, new FacebookRequestError(803, "Unknown path: " + graphPath, FacebookRequestError.Category.BAD_REQUEST));
	}

	void complete(Response response) {
		if (callback != null) {
			callback.onCompleted(response);
		}
	}
}
