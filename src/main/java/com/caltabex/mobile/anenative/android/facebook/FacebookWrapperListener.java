/*
 * Groups the callback interfaces used with FacebookWrapper, one for each operation: init, login,
 * logout, fetching the user with friends, dialogs and story publishing. Every interface has one
 * success method and one failure method. Each of them takes an integer result state and a message,
 * and only the fetch success method also delivers a GraphUser and a friend list.
 */
package com.caltabex.mobile.anenative.android.facebook;

import com.facebook.model.GraphUser;

import java.util.List;

public class FacebookWrapperListener {
	public interface OnPostInitExecuteListener {
		public void onSuccess(int resultState, String resultStateMsg);
		public void onFail(int resultState, String resultStateMsg);
	}
	
	public interface OnPostLoginExecuteListener {
		public void onLogIn(int resultState, String resultStateMsg);
		public void onLogInFail(int resultState, String resultStateMsg);
	}
	
	public interface OnPostLogoutExecuteListener {
		public void onLogOut(int resultState, String resultStateMsg);
		public void onLogOutFail(int resultState, String resultStateMsg);
	}
	
	public interface OnPostFetchUserAndFriendsExecuteListener {
		/**
		 * The friend list is read by index and size, so callers expect a List that is not null.
		 */
		public void onSuccess(int resultState, String resultStateMsg, GraphUser user, List<GraphUser> friends);
		public void onFail(int resultState, String resultStateMsg);
		
	}
	
	public interface OnPostDialogExecuteListener {
		public void onSuccess(int resultState, String resultStateMsg);
		public void onFail(int resultState, String resultStateMsg);
	}
	
	public interface OnPublishStoryListener {
		public void onSuccess(int resultState, String resultStateMsg);
		public void onFail(int resultState, String resultStateMsg);
	}
}
