/*
 * Fetches the signed-in user and their friends, then sends them to ActionScript as a single
 * fbFetchUserAndFriends event. A callback listener is set on FacebookWrapper through a static
 * setter before the fetch starts. The wrapper's success callback turns the user and friend list
 * into JSON, and its failure callback forwards the wrapper's state pair. Exceptions raised while
 * starting the fetch produce an "error" event with resultState -1. Nothing is returned directly.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.model.GraphUser;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookExtension;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FbFetchUserAndFriendsFunction implements FREFunction {
    
	public FbFetchUserAndFriendsFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			Log.d("toz", "[Native] call FbFetchUserAndFriendsFunction");
	        // The listener is set before fetchUserInformation is called, so it is in place when
	        // the wrapper reports a result.
	        FacebookWrapper.setOnPostFetchUserAndFriendsExecuteListener(new FacebookWrapperListener.OnPostFetchUserAndFriendsExecuteListener() {
        		
	        	@Override
	        	public void onSuccess(int resultState, String resultStateMsg, GraphUser user, List<GraphUser> friendList) {
	        		
	        		// Builds {"user":{...},"friends":{"data":[...]}}. org.json omits a property
	        		// whose value is null, so absent profile fields simply do not appear.
	        		JSONObject resultDataObj = new JSONObject();
	        		JSONArray friendObjArr = new JSONArray();
	        		
	        		JSONObject userObj = new JSONObject();
	        		
	        		try {
	        			
						userObj.put("id", user.getId());
						userObj.put("username", user.getUsername());
						userObj.put("name", user.getName());
						userObj.put("first_name", user.getFirstName());
						// The key is spelled "midlle_name", and the ActionScript reader must use
						// that exact spelling. The friend objects below use the same key.
						userObj.put("midlle_name", user.getMiddleName());
						userObj.put("last_name", user.getLastName());
						userObj.put("locale", user.getProperty("locale"));
						userObj.put("link", user.getLink());
						userObj.put("work", user.getProperty("work"));
						userObj.put("email", user.getProperty("email"));
						userObj.put("gender", user.getProperty("gender"));
						userObj.put("updated_time", user.getProperty("updated_time"));
						userObj.put("verified", user.getProperty("verified"));
						userObj.put("timezone", user.getProperty("timezone"));
						userObj.put("dob", user.getBirthday());
						resultDataObj.put("user", userObj);
						
						// A null friend list still produces "friends":{"data":[]}, so the receiver
						// always finds the array.
						if(friendList != null){
							for(int inx = 0; inx < friendList.size(); inx += 1){
								GraphUser friend = friendList.get(inx);
								JSONObject friendObj = new JSONObject();
								
								friendObj.put("id", friend.getId());
								friendObj.put("username", friend.getUsername());
								friendObj.put("name", friend.getName());
								friendObj.put("first_name", friend.getFirstName());
								friendObj.put("midlle_name", friend.getMiddleName());
								friendObj.put("last_name", friend.getLastName());
								friendObj.put("locale", friend.getProperty("locale"));
								friendObj.put("link", friend.getLink());
								friendObj.put("work", friend.getProperty("work"));
								friendObj.put("email", friend.getProperty("email"));
								friendObj.put("gender", friend.getProperty("gender"));
								friendObj.put("updated_time", friend.getProperty("updated_time"));
								friendObj.put("verified", friend.getProperty("verified"));
								friendObj.put("timezone", friend.getProperty("timezone"));
								// Friend entries carry an extra "installed" property that the user
								// object does not have.
								friendObj.put("installed", friend.getProperty("installed"));
								friendObj.put("dob", friend.getBirthday());
								friendObjArr.put(friendObj);
							}
						}
						
						JSONObject friendsObj = new JSONObject();
						friendsObj.put("data", friendObjArr);
						
						resultDataObj.put("friends", friendsObj);
							
						// On success the data holds only the user and friends. The wrapper's
						// resultState is not included, unlike on the failure paths.
						StzFacebookContext.dispatchStatusEventAsync(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS, true, "success", resultDataObj);
						
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure while building the JSON, such as a null user, becomes a
						// "fail" event. It keeps the wrapper's resultState and uses the exception
						// message as the state message.
						StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS, false, "fail", resultState, e.getLocalizedMessage());
					}
					
	        	}
	        	
	        	@Override
	        	public void onFail(int resultState, String resultStateMsg) {
	        		Log.i("toz", "[FbFetchUserAndFriendsFunction] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
	        		StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS, false, "fail", resultState, resultStateMsg);
	        	}
	        });
		       
	        // The wrapper is obtained for the AIR activity and starts the fetch. Results arrive
	        // only through the listener set above.
	        FacebookWrapper fb = FacebookWrapper.getFacebookWrapper(context.getActivity());
	        fb.fetchUserInformation();
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbFetchUserAndFriendsFunction )  , desc [ "+ e.toString() +" ]");
			// resultState -1 marks a failure inside this function itself, as opposed to a state
			// reported by the wrapper.
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS, false, "error", -1, e.toString());
		}
		return null;
	}
	
}
