/*
 * Wraps the Facebook Android SDK session, Graph API requests and web dialogs behind one shared
 * instance, and reports outcomes to static listener callbacks as numeric status codes. Callers
 * configure it with initFacebookEnv, register listeners, then call logIn, whose session callback
 * routes state changes into onSessionStateChange. Each publishing method checks authentication,
 * then records its arguments in static pending fields and a pending-action code. It sends its
 * request only when checkPermission finds the publish permissions; otherwise a permission request
 * is issued and the OPENED_TOKEN_UPDATED state replays the stored call through
 * handlePendingAction. The host activity must forward onActivityResult so the SDK can finish login
 * and permission flows.
 */
package com.caltabex.mobile.anenative.android.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.RequestAsyncTask;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener.OnPostDialogExecuteListener;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener.OnPostFetchUserAndFriendsExecuteListener;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener.OnPostLoginExecuteListener;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener.OnPostLogoutExecuteListener;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener.OnPublishStoryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookWrapper {

 
	/**
	 * Status codes handed to listeners: 2xx for user fetch, 3xx for post actions, 4xx for login,
	 * logout and authentication, 6xx for story publishing. Within each hundred, successes sit
	 * below 50 and failures at 50 or above, e.g. 400 login success against 450 and 451 login
	 * failures.
	 */
	public final static int STZ_FB_LOGIN_SUCCESS = 400 ;
	public final static int STZ_FB_LOGOUT_SUCCESS = 401 ;	
	public final static int STZ_FB_LOGIN_FAIL = 450 ;
	public final static int STZ_FB_ALREADY_LOGIN_FAIL = 451 ;
	public final static int STZ_FB_LOGOUT_FAIL = 452 ;
	public final static int STZ_FB_POST_ACTION_SUCCESS = 300 ;
	public final static int STZ_FB_POST_ACTION_FAIL = 350 ;
	
	public final static int STZ_FB_FETCH_USER_SUCCESS = 200 ;
	public final static int STZ_FB_FETCH_USER_FAIL = 250 ;
	
	public final static int STZ_FB_PUBLISH_STORY_SUCCESS = 600 ;
	public final static int STZ_FB_PUBLISH_STORY_FAIL = 650 ;
	
	public final static int STZ_FB_AUTHENTICATION_FAIL = 453 ;
	
	/**
	 * Opened in a browser by the retry listener that fbHandleError builds.
	 */
	private static final Uri M_FACEBOOK_URL = Uri.parse("http://m.facebook.com");

	/**
	 * Application id given to each new Session in createSession; it holds the empty default until
	 * initFacebookEnv sets it.
	 */
	private static String appId = "" ;
	public static final boolean IS_LOGIN = false ;

	/**
	 * Request code attached to publish-permission requests, so their result returns through the
	 * activity's onActivityResult.
	 */
	private static final int REAUTH_ACTIVITY_CODE = 100;

	/**
	 * Codes naming the one operation that waits for a session change. fbPendingAction holds a
	 * single code, so a newer call replaces an older one and handlePendingAction replays only the
	 * operation it names.
	 */
	private final static int FbPendingActionNone = 0x0;
	private final static int FbPendingActionLogIn = 0x1;
	private final static int FbPendingActionPostStatus = 0x2;
	private final static int FbPendingActionPostScore = 0x3;
	private final static int FbPendingActionPostAcheivement = 0x4;
	private final static int FbPendingActionPostOG = 0x5;
	private final static int FbPendingActionPublishStory = 0x6;
	
	/**
	 * Set by each publishing method before checkPermission. It is reset to None when a request
	 * goes out, when onSessionStateChange reports a refused permission, or after
	 * handlePendingAction runs.
	 */
	private static int fbPendingAction = FbPendingActionNone;
	/**
	 * Arguments saved so handlePendingAction can repeat the call with the same values once publish
	 * permission is granted.
	 */
	private static String pendingStateMessage=null;
	private static String pendingOGFriendIds=null;
	private static String pendingOGTemplateId=null;
	private static String pendingAcheivementUrl=null;
	private static int pendingScore=0;
	
    /**
     * Story arguments kept for replay; the publishStory request callback nulls them all after
     * reporting.
     */
    private static String pendingPublishStoryName ;
    private static String pendingPublishStoryCaption ;
    private static String pendingPublishStoryDesc ;
    private static String pendingPublishStoryLink ;
    private static String pendingPublishStoryPicture ;
    private static String pendingPublishStoryFbId ;
	
	/**
	 * Single instance handed out by getFacebookWrapper.
	 */
	private static FacebookWrapper facebookWrapper = null;
	/**
	 * Context used for sessions, dialogs and toasts. logIn, permission requests and
	 * onActivityResult cast it to Activity, so it must be an Activity for those flows.
	 */
	public static Context refActivity = null;
	
	/**
	 * Listeners are static, so one registration serves every caller. The publish-story, dialog and
	 * fetch listeners are nulled after many of their results, so callers register again before
	 * each such operation; the login and logout listeners stay set.
	 */
	private static OnPostLoginExecuteListener mOnPostLoginExecuteListener = null;
	private static OnPostLogoutExecuteListener mOnPostLogoutExecuteListener = null;
	private static OnPostDialogExecuteListener mOnPostDialogExecuteListener = null;
	private static OnPublishStoryListener mOnPublishStoryListener = null;
	private static OnPostFetchUserAndFriendsExecuteListener mOnPostFetchUserAndFriendsExecuteListener = null;
	
	/**
	 * Filled by the fetchUserInformation batch; place and tags are passed as they stand with each
	 * status update.
	 */
	private GraphUser currentFBUser;
	private List<GraphUser> friends;
	private GraphPlace place;
	private List<GraphUser> tags;

	private String PENDING_ACTION_BUNDLE_KEY = ":PendingAction";
	private WebDialog dialog = null;
	private String dialogAction = null;
	private Bundle dialogParams = null;
		/**
		 * Set when a login or permission request starts and cleared by checkPermission and by
		 * error-free state changes; onActivityResult reads it only to decide whether to log.
		 */
		boolean pendingRequest;
	
	
	private enum PendingAction {
		NONE,
		LOGIN,
		POST_SCORE_UPDATE,
		POST_ACHEIVEMENT_UPDATE,
		POST_OG_UPDATE, 
		POST_STATUS_UPDATE
	}
		
	/**
	 * Writes the static refActivity, so building any instance rebinds the context for all of them.
	 */
	public FacebookWrapper(Context activity) {
		super();
		FacebookWrapper.refActivity = activity;
	}
	
	/**
	 * Returns the stored instance, rebinding refActivity when a different activity asks. When none
	 * is stored, it builds and stores a fresh instance, and its constructor sets refActivity.
	 */
	static public FacebookWrapper getFacebookWrapper(Activity activity){
		if(FacebookWrapper.facebookWrapper != null) {
			if(activity.equals(FacebookWrapper.refActivity) == false) {
				FacebookWrapper.setRefActivity(activity) ;
			}
			return FacebookWrapper.facebookWrapper ;
		} else {
			return FacebookWrapper.facebookWrapper = new FacebookWrapper(activity);
		}
		
	}
	
	static public void setRefActivity(Context reActivity){
		FacebookWrapper.refActivity = reActivity ;
	}
	
	static public void setOnPostLoginExecuteListener(OnPostLoginExecuteListener onPostLoginExecuteListener){
		FacebookWrapper.mOnPostLoginExecuteListener = onPostLoginExecuteListener ;
		if(Constants.STZFB_DEBUG == 1)  
			Log.i("toz", "************ [SET] OnPostLoginExecuteListener init ************");
	}
	
	static public void setOnPostLogoutExecuteListener(OnPostLogoutExecuteListener onPostLogoutExecuteListener){
		FacebookWrapper.mOnPostLogoutExecuteListener = onPostLogoutExecuteListener ;
		if(Constants.STZFB_DEBUG == 1)  
			Log.i("toz", "************ [SET] setOnPostLogoutExecuteListener set ************");
	}
	
	static public void setOnPostDialogExecuteListener(OnPostDialogExecuteListener onPostDialogExecuteListener){
		FacebookWrapper.mOnPostDialogExecuteListener = onPostDialogExecuteListener ;
		if(Constants.STZFB_DEBUG == 1)  
			Log.i("toz", "************ [SET] OnPostDialogExecuteListener set ************");
	}
	
	static public void setOnPublishStoryListener(OnPublishStoryListener onPublishStoryListener){
		FacebookWrapper.mOnPublishStoryListener = onPublishStoryListener ;
		if(Constants.STZFB_DEBUG == 1)  
			Log.i("toz", "************ [SET] OnPublishStoryListener set ************");
	}

	
	static public void setOnPostFetchUserAndFriendsExecuteListener(OnPostFetchUserAndFriendsExecuteListener onPostFetchUserAndFriendsExecuteListener){
		FacebookWrapper.mOnPostFetchUserAndFriendsExecuteListener = onPostFetchUserAndFriendsExecuteListener ;
		if(Constants.STZFB_DEBUG == 1)  
			Log.i("toz", "************ [SET] OnPostFetchUserAndFriendsExecuteListener set ************");
	}

	/**
	 * Replaces the read and publish permission lists shared by every FBLoginProperties. Call it
	 * before logIn, which copies the read list into its OpenRequest; checkPermission compares
	 * granted permissions against the publish list.
	 */
	static public void initFacebookEnv(String appId, int debugEnv, List<String> permissions, List<String> publish_permission){
		FacebookWrapper.appId = appId ;
		Constants.STZFB_DEBUG = debugEnv ;
		FBLoginProperties.permissions = permissions ;
		FBLoginProperties.publish_permissions = publish_permission ;
		
		if(Constants.STZFB_DEBUG == 1) 
			Log.i("toz", "************ [SET] initFacebookEnv init ************");
	}

	public GraphUser getCurrentFBUser() {
		return currentFBUser;
	}

	public void setCurrentFBUser(GraphUser currentFBUser) {
		this.currentFBUser = currentFBUser;
	}

	public List<GraphUser> getFriends() {
		return friends;
	}

	/**
	 * Needs a finished friends fetch: friends stays null until then and the loop would throw
	 * NullPointerException. Each entry is the friend's raw Graph JSON as a string.
	 */
	public ArrayList<String> getFriendsAsArrayListOfStrings() 
	{
		ArrayList<String> list = new ArrayList<String>() ;
		for(GraphUser user : friends) {
			list.add(user.getInnerJSONObject().toString()) ;
		}
		return list ;
	}

	/**
	 * Returns null when there is no list or the index is too large, e.g. size 3 and index 3; a
	 * negative index passes the check and get throws IndexOutOfBoundsException.
	 */
	public GraphUser getFriend(int index){
		if(friends != null && friends.size() > index) {
			return friends.get(index) ; 
		}
		return null;
	}

	public void setFriends(List<GraphUser> friends) {
		this.friends = friends;
	}
	
	/**
	 * Login settings. The two permission lists are static and shared; audience, login behavior and
	 * authorization type belong to each instance.
	 */
	static class FBLoginProperties {
		private SessionDefaultAudience defaultAudience = SessionDefaultAudience.FRIENDS;
		public static List<String> permissions = Collections.emptyList();
		public static List<String> publish_permissions = Collections.emptyList();
		private SessionAuthorizationType authorizationType = null;
		private SessionLoginBehavior loginBehavior = SessionLoginBehavior.SSO_WITH_FALLBACK;
		private LoginButton.OnErrorListener onErrorListener;
		private StatusCallback sessionStatusCallback;


		public void setOnErrorListener(LoginButton.OnErrorListener onErrorListener) {
			this.onErrorListener = onErrorListener;
		}
		public LoginButton.OnErrorListener getOnErrorListener() {
			return onErrorListener;
		}

		public void setDefaultAudience(SessionDefaultAudience defaultAudience) {
			this.defaultAudience = defaultAudience;
		}

		public SessionDefaultAudience getDefaultAudience() {
			return defaultAudience;
		}

		/**
		 * Read and publish setters exclude each other per instance: once one succeeds the other
		 * throws until a clear method resets authorizationType. If validation fails, the list and
		 * type stay unchanged.
		 */
		public void setReadPermissions(List<String> permissions, Session session) {

			if (SessionAuthorizationType.PUBLISH.equals(authorizationType)) {
				throw new UnsupportedOperationException("Cannot call setReadPermissions after setPublishPermissions has been called.");
			}
			if (validatePermissions(permissions, SessionAuthorizationType.READ, session)) {
				FBLoginProperties.permissions = permissions;
				authorizationType = SessionAuthorizationType.READ;
			}
		}

		/**
		 * Mirrors setReadPermissions; the publish list must be non-empty or validatePermissions
		 * throws.
		 */
		public void setPublishPermissions(List<String> publish_permissions, Session session) {
			if (SessionAuthorizationType.READ.equals(authorizationType)) {
				throw new UnsupportedOperationException("Cannot call setPublishPermissions after setReadPermissions has been called.");
			}
			if (validatePermissions(publish_permissions, SessionAuthorizationType.PUBLISH, session)) {
				FBLoginProperties.publish_permissions = publish_permissions;
				authorizationType = SessionAuthorizationType.PUBLISH;
			}
		}

		/**
		 * Throws for an empty or null publish list. With an already open session it returns false
		 * unless every requested permission is among those granted, e.g. asking for a new
		 * permission after login is refused here and must go through a permission request instead.
		 */
		private boolean validatePermissions(List<String> permissions, SessionAuthorizationType authType, Session currentSession) {
			if (SessionAuthorizationType.PUBLISH.equals(authType) &&
					Utility.isNullOrEmpty(permissions)) {
				throw new IllegalArgumentException("Permissions for publish actions cannot be null or empty.");
			}

			if (currentSession != null && currentSession.isOpened() &&
					!Utility.isSubset(permissions, currentSession.getPermissions())) {
				Log.e("toz", "Cannot set additional permissions when session is already open.");  
				return false;
			}
			return true;
		}

		List<String> getPermissions() {
			return FBLoginProperties.permissions;
		}

		/**
		 * Resetting authorizationType lets either setter be used again.
		 */
		public void clearPermissions() {
			FBLoginProperties.permissions = null;
			authorizationType = null;
		}
		
		List<String> getPublishPermissions() {
			return FBLoginProperties.publish_permissions;
		}

		public void clearPublishPermissions() {
			FBLoginProperties.publish_permissions = null;
			authorizationType = null;
		}

		public void setLoginBehavior(SessionLoginBehavior loginBehavior) {
			this.loginBehavior = loginBehavior;
		}

		public SessionLoginBehavior getLoginBehavior() {
			return loginBehavior;
		}

		public void setSessionStatusCallback(StatusCallback callback) {
			sessionStatusCallback = callback;
		}

		public StatusCallback getSessionStatusCallback() {
			return sessionStatusCallback;
		}
	}

	/**
	 * Per-instance settings; logIn reads audience, read permissions and behavior from it, and
	 * permission requests read the publish list.
	 */
	private FBLoginProperties properties = new FBLoginProperties();

	/**
	 * Given to openForRead in logIn, so state changes of that session reach onSessionStateChange.
	 */
	private StatusCallback callback = new StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
	}};


	/**
	 * Branch order matters. A cancel or authorization exception while an action is pending is
	 * checked first, then a token update, then any other exception, then plain closed or opened
	 * states. Example: the user declines publish permission during postScore, the session reports
	 * FacebookOperationCanceledException with PostScore pending, the dialog listener gets onFail
	 * 350 "Not Granted Permission", and the pending code returns to None.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		Log.d("toz", "onSessionStateChange state =  " + state.toString());
		
		//no permission
		if(fbPendingAction != FbPendingActionNone && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)){
			if(fbPendingAction == FbPendingActionLogIn) {
				if(mOnPostLoginExecuteListener != null) {
					mOnPostLoginExecuteListener.onLogInFail(STZ_FB_LOGIN_FAIL, "Not Granted Permission");
				}
			} else if(fbPendingAction == FbPendingActionPostStatus || fbPendingAction == FbPendingActionPostScore || fbPendingAction == FbPendingActionPostAcheivement || fbPendingAction == FbPendingActionPostOG){
				if(mOnPostDialogExecuteListener != null) {
					mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "Not Granted Permission");
				}
			} else if(fbPendingAction == FbPendingActionPublishStory) {
				if(mOnPublishStoryListener != null) {
					mOnPublishStoryListener.onFail(STZ_FB_PUBLISH_STORY_FAIL, "Not Granted Permission");
				}
				mOnPublishStoryListener = null ;
			}
			fbPendingAction = FbPendingActionNone;	
		
		//update permission
		} else if(state == SessionState.OPENED_TOKEN_UPDATED){
			handlePendingAction();
		
		//req fail, exception not null
		} else if(exception != null) {
		
			if(fbPendingAction == FbPendingActionLogIn) {
				if(mOnPostLoginExecuteListener != null) {
					mOnPostLoginExecuteListener.onLogInFail(STZ_FB_LOGIN_FAIL, exception.getMessage());
				}
			} else if(fbPendingAction == FbPendingActionPostStatus || fbPendingAction == FbPendingActionPostScore || fbPendingAction == FbPendingActionPostAcheivement ||fbPendingAction == FbPendingActionPostOG){
				if(mOnPostDialogExecuteListener != null) {
					mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post update status fail, error:" + exception.getMessage());
				}
			}

		} else {

			//session closed
			if (state == SessionState.CLOSED) {
				
				Log.d("toz", "Log out success " + state.toString());
				if(mOnPostLogoutExecuteListener != null) {
					mOnPostLogoutExecuteListener.onLogOut(STZ_FB_LOGOUT_SUCCESS, "logout success");
				}
				 fbPendingAction = FbPendingActionNone;	
			
			//session open
			} else if(state==SessionState.OPENED) {		
							
				Log.d("toz", "Log in success " + state.toString());

				if(mOnPostLoginExecuteListener != null) {
					mOnPostLoginExecuteListener.onLogIn(STZ_FB_LOGIN_SUCCESS, "login success");
				}

			}

			//pending Request 초기화. 
			pendingRequest = false ;
		}
	}

	//called from session callback when the session token is updated. 
	private void handlePendingAction() {
		
		// Each replayed method sets its pending code again and clears it itself when permission is
		// present. The reset after the chain runs after that call, so the code ends as None even
		// when the call requested permission a second time.
		Log.d("toz","----handlePendingAction previouslyPendingAction = ----" + fbPendingAction);

		if (fbPendingAction == FbPendingActionPostStatus) {
			Log.d("toz","previouslyPendingAction = POST_STATUS_UPDATE");
			updateUserStatus(pendingStateMessage);
		} else if (fbPendingAction == FbPendingActionPostOG) {
			Log.d("toz","previouslyPendingAction = POST_OG_UPDATE");
			postOG(pendingOGFriendIds, pendingOGTemplateId);
		} else if (fbPendingAction == FbPendingActionPostScore) {
			Log.d("toz","previouslyPendingAction = POST_SCORE_UPDATE");
			postScore(pendingScore);
		}else if (fbPendingAction == FbPendingActionPostAcheivement) {
			Log.d("toz","previouslyPendingAction = POST_ACHEIVEMENT_UPDATE");
			postAchievement(pendingAcheivementUrl);
		}else if (fbPendingAction == FbPendingActionPublishStory) {
			Log.d("toz","previouslyPendingAction = PUBLISH_STORY");
			publishStory(pendingPublishStoryFbId,
					pendingPublishStoryName,
					pendingPublishStoryCaption,
					pendingPublishStoryDesc,
					pendingPublishStoryLink,
					pendingPublishStoryPicture);
		}
		
		fbPendingAction = FbPendingActionNone;
	}


	/**
	 * Reuses the active session unless it is missing or closed. A new one is built on refActivity
	 * with appId and made active, so later Session.getActiveSession calls return it.
	 */
	private Session createSession() {
	
	//get active session 
		Session activeSession = Session.getActiveSession();
		
	//no active session or closed 
		if(activeSession == null || activeSession.getState().isClosed()) {

			Log.d("toz", "createSession.." );
			
			Session session = new Session.Builder(refActivity).setApplicationId(appId).build();
			Session.setActiveSession(session);
			return session;
		}
		
		return activeSession;
	}

	//Add this func with name onActivityResult to your main activity [refActivity]
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check for any pending request initiated during the activity.
		if (Session.getActiveSession() != null && Session.getActiveSession().onActivityResult((Activity) refActivity, requestCode,
				resultCode, data)) {
			// The active session consumes the result and drives its status callback; this branch
			// only logs when a request was pending and the session is now open.
			if (pendingRequest && Session.getActiveSession().getState().isOpened()) {
				Log.i("toz", "--------onActivityResult-----------------");
			}
		}
	}

	/**
	 * Asks for the shared publish list with FRIENDS audience; a grant later arrives as
	 * OPENED_TOKEN_UPDATED. A null session does nothing.
	 */
	void requestPublishPermissions(Session session) {
		if (session != null) {
			session.requestNewPublishPermissions(
					new Session.NewPermissionsRequest((Activity)refActivity, properties.getPublishPermissions())
					.setDefaultAudience(SessionDefaultAudience.FRIENDS)
					.setRequestCode(REAUTH_ACTIVITY_CODE));
			Log.i("toz", "--------requestNewPublishPermissions-----------------");


		}
	}

	//check fb login status, true = logged in, false = not logged in 
	public boolean isAuthenticated (){
		Session activeSession = Session.getActiveSession();
		return (activeSession != null && activeSession.isOpened()); 
	}
	
	//권한 체크/요청. 
	boolean checkPermission(){
		// Returns true only when an open session holds every publish permission; an empty publish
		// list passes because containsAll of an empty list is true. When some are missing it
		// starts a permission request and returns false, so callers skip sending and keep their
		// pending fields for handlePendingAction. With no open session it returns false without a
		// request.
		boolean permissionExists = false;
		pendingRequest = false ;
		
		Session activeSession = Session.getActiveSession();
		if (activeSession != null && activeSession.isOpened())
		{
			// check for write permissions 
			List<String> permissions = activeSession.getPermissions();
			if (!permissions.containsAll(properties.getPublishPermissions())){

				// we do not have the permissions we need. 
				pendingRequest = true;
				requestPublishPermissions(activeSession);
				return false;
			}
			else
			{
				permissionExists = true;
			}
		}
		return permissionExists;
	}

	void fbHandleError( FacebookRequestError error, boolean isApiError){
		if(error != null) {

			// Each case only assigns a click listener; which category arrives has no effect on the
			// logout decided below.
			switch (error.getCategory()) {

			case AUTHENTICATION_RETRY:
				// message built from the user action message id; the listener is never attached to a dialog
				String userAction = (error.shouldNotifyUser()) ? "" :
						"" + error.getUserActionMessageId();

				String message = "Authentication Retry Error" + userAction;

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialogInterface,
							int i) {
						// Sends the user to the mobile Facebook site.
						Intent intent = new Intent(Intent.ACTION_VIEW, M_FACEBOOK_URL);
						refActivity.startActivity(intent);
					}
				};
				break;

			case AUTHENTICATION_REOPEN_SESSION:
				// close the session.
				listener = new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialogInterface,
							int i) {
						Session session = Session.getActiveSession();
						if (session != null && !session.isClosed()) {
							// Closing moves the session to CLOSED, which onSessionStateChange
							// reports as logout success for a session opened by logIn.
							session.closeAndClearTokenInformation();
						}
					}
				};
				break;

			case PERMISSION:
				// request the publish permission
				listener = new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialogInterface,int i) {
						requestPublishPermissions(Session.getActiveSession());
					}
				};
				break;

			case SERVER:
			case THROTTLING:
				break;

			case BAD_REQUEST:
				break;

			case OTHER:
			case CLIENT:
			default:
				break;
			}

		}		
		// Runs whether or not error was null and whatever its category, so API callers passing
		// true always log out.
		if(isApiError) {
			//handle api error 
			logOut();
		}
	}
	
	void fbShowError(String message, boolean needLogOut){
		
		// Long toast on refActivity; with needLogOut true the logout then reports through the
		// logout listener.
		Toast.makeText(
				refActivity, 
				message,
				Toast.LENGTH_LONG).show();
		if(needLogOut) {		
			logOut() ; 
		}
	}
	
	/**
	 * Posts a feed story to me/feed addressed to fbUserId through the "to" parameter.
	 */
	public void publishStory(String fbUserId,
			 String name,
			 String caption,
			 String desc,
			 String link,
			 String pictureUrl) {

		//check auth
		if(isAuthenticated() == false) {
						
			fbShowError("Authentication Failed", false) ;  
			if(mOnPublishStoryListener != null) {
				mOnPublishStoryListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPublishStoryListener = null ;
			return ;
		}

		Log.i("toz","call publish Story");

		// Arguments and pending code are stored before checkPermission, so a missing permission
		// leads to a replay with the same values after the grant. The pending code is cleared only
		// in the request callback, not when the request is sent.
		fbPendingAction = FbPendingActionPublishStory ;
		
	    pendingPublishStoryName = name ;
	    pendingPublishStoryCaption = caption ;
	    pendingPublishStoryDesc = desc ;
	    pendingPublishStoryLink = link ;
	    pendingPublishStoryPicture = pictureUrl ;
	    pendingPublishStoryFbId = fbUserId ;

		//check permission 
		if(checkPermission()){
			Bundle params = new Bundle();
		    params.putString("to", fbUserId) ;
		    params.putString("name", name);
		    params.putString("caption", caption);
		    params.putString("description", desc);
		    params.putString("link", link);
		    params.putString("picture", pictureUrl);

			// postId comes from the response's "id"; a JSON error leaves it null, yet success is
			// still reported when the response has no request error.
			Callback callback= new Callback() {
				public void onCompleted(Response response) {
					String postId = null;
					if (response.getGraphObject() != null) {
						JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();

						try {
							postId = graphResponse.getString("id");
						} catch (JSONException e) {
							Log.e("toz", "publish story failed: JSON error, " + e.getMessage());
						}
					}
					FacebookRequestError error = response.getError();
					if (error != null) {
						Log.e("toz", "publish story failed: " + error.getErrorMessage() + ", code:" + error.getErrorCode());
						if(mOnPublishStoryListener != null) {
							mOnPublishStoryListener.onFail(STZ_FB_PUBLISH_STORY_FAIL, "publish story fail") ;
						}
					} else {
						Log.i("toz", "publish story successfully");
						if(mOnPublishStoryListener != null) {
							mOnPublishStoryListener.onSuccess(STZ_FB_PUBLISH_STORY_SUCCESS, "publish story success, postId="+postId) ;
						}
					}
					
					//clean all
					mOnPublishStoryListener = null ;
					pendingPublishStoryName =  null ;
					pendingPublishStoryCaption =  null ;
					pendingPublishStoryDesc =  null ;
					pendingPublishStoryLink =  null ;
					pendingPublishStoryPicture =  null ;
					pendingPublishStoryFbId =  null ;
					
					//reset pending action 
					fbPendingAction = FbPendingActionNone;
				}
			};

			// Run on a RequestAsyncTask; the callback fires once the POST completes.
			Request request = new Request(Session.getActiveSession(), "me/feed", params, HttpMethod.POST, callback);

			
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}
	}
	
	/**
	 * Completion depends on action: "feed" succeeds only with a post_id and "apprequests" only
	 * with a request id, and a missing id is reported as "post action canceled". Any other action
	 * without error reports nothing, though the listener is still cleared.
	 */
	public void showDialogWithoutNotificationBar(final String action, Bundle parameters) {
		//check auth
		if(isAuthenticated() == false) {
			fbShowError("Authentication Failed", false) ;  
			if(mOnPostDialogExecuteListener != null) {
				mOnPostDialogExecuteListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPostDialogExecuteListener = null ;
			return ;
		}

		//dialog result handler. 
		WebDialog.OnCompleteListener listener = new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error != null) {
					error.printStackTrace();
					if(mOnPostDialogExecuteListener != null) {
						mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, error.getMessage()) ;
					}
				} else if (action.equals("feed")){
					final String postId = values.getString("post_id");
					if (postId != null) {
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onSuccess(STZ_FB_POST_ACTION_SUCCESS, "post action success id : " + postId);
						}
					} else {
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post action canceled");
						}
					}
				} else if(action.equals("apprequests")) {
					final String requestId = values.getString("request");
					if(requestId != null) {
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onSuccess(STZ_FB_POST_ACTION_SUCCESS, "post action success id : " + requestId);
						}
					} else {
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post action canceled");
						}
					}
				}
				dialog = null;
				dialogAction = null;
				dialogParams = null;

				//clear Listener. 
				mOnPostDialogExecuteListener = null ;
			}
		};


		dialog = (new WebDialog.Builder(refActivity, Session.getActiveSession(), action, parameters))
				.setOnCompleteListener(listener)
				.build();
        
		// FLAG_FULLSCREEN hides the status bar for this dialog window.
		Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// Kept while the dialog is shown and nulled by the completion handler.
		dialogAction = action;
		dialogParams = parameters;
		dialog.show();
	}


	/*
	 * 이미 로그인 상태이면 already login 실패를 listener 로 전달. 
	 */
	public void logIn() {

		if(Constants.STZFB_DEBUG == 1)
			Log.i("toz","--------login func start----------");

		// createSession guarantees an active, non-closed session, so session and activeSession
		// refer to the same object here.
		Session session = createSession();
		Session activeSession = Session.getActiveSession();
		// Opens with read permissions only; publish permissions are requested later through
		// checkPermission.
		if (activeSession == null || activeSession.isOpened() == false) {
			
			if(Constants.STZFB_DEBUG == 1)
				Log.i("toz", "login session closed") ;

			Session.OpenRequest openRequest = new Session.OpenRequest((Activity) refActivity);
			
			if (openRequest != null) {
				openRequest.setDefaultAudience(properties.getDefaultAudience());
				openRequest.setPermissions(properties.getPermissions());
				openRequest.setLoginBehavior(properties.getLoginBehavior());

				pendingRequest = true;
				
				if(Constants.STZFB_DEBUG == 1)
					Log.i("toz", "session open reqeust call") ;

				// Set before openForRead so a cancellation delivered through the callback is
				// reported as a login failure.
				fbPendingAction = FbPendingActionLogIn;
				
				session.openForRead(openRequest.setCallback(this.callback));
			}

			
		} else {
			// session is open 
			if(Constants.STZFB_DEBUG == 1)
				Log.i("toz", "already login") ;
			
			if(mOnPostLoginExecuteListener != null) {
				mOnPostLoginExecuteListener.onLogInFail(STZ_FB_ALREADY_LOGIN_FAIL, "already login") ;
			}
		}
	}


	public void logOut(){
		
		if(Constants.STZFB_DEBUG == 1)
			Log.i("toz", "--------logout func start----------") ;
		
		Session session = Session.getActiveSession();

		//session open, session closing. 
		if(session != null && session.isOpened()) {
			// The close reaches onSessionStateChange as CLOSED, which sends logout success; this
			// method itself reports only failure.
			session.closeAndClearTokenInformation() ;
		} 
		//fail logout. already closed. 
		else {
			// Covers a missing session and one that exists but is not open.
			if(mOnPostLogoutExecuteListener != null) {
				mOnPostLogoutExecuteListener.onLogOutFail(STZ_FB_LOGOUT_FAIL, "already logout") ;
			}
		}
	}


	/*
	 * fetch user info, 
	 * if fail, logout fb session.
	 */
	public void fetchUserInformation() {

		if(Constants.STZFB_DEBUG == 1)
			Log.i("toz","--------fetchUserInformation func start----------");
		
		if(isAuthenticated() == false) {
			
			fbShowError("Authentication Failed", false) ; 
			if(mOnPostFetchUserAndFriendsExecuteListener != null) {
				mOnPostFetchUserAndFriendsExecuteListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPostFetchUserAndFriendsExecuteListener = null ;
			return ;
		}
		
		// Sends the friends request and the me request together. The batch callback reads
		// currentFBUser, which the me-request callback sets.
		final Session currentSession = Session.getActiveSession() ;

		if(currentSession != null && currentSession.isOpened()) {

			final String fieldsForFetching = "name,installed,first_name,last_name";

			//getting friends
			final Request fetchFreindsRequest = Request.newMyFriendsRequest(currentSession, new Request.GraphUserListCallback() {
				@Override
				public void onCompleted(List<GraphUser> users, Response response) {
					FacebookRequestError error = response.getError();
					if (error != null) {
						Log.e("toz", error.toString()) ;
						// Passing true makes fbHandleError log out.
						fbHandleError(error, true);

						if(mOnPostFetchUserAndFriendsExecuteListener != null) {
							mOnPostFetchUserAndFriendsExecuteListener.onFail(STZ_FB_FETCH_USER_FAIL, "fetch user fail") ;
						}
						mOnPostFetchUserAndFriendsExecuteListener = null ;
					} else if (currentSession == Session.getActiveSession()) {
						setFriends(users) ;
					}
				}
			});

			Bundle params = new Bundle();
			params.putString("fields", fieldsForFetching);
			fetchFreindsRequest.setParameters(params);

			
			//getting user information. 
			final Request fetchUserRequest = Request.newMeRequest(currentSession, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					FacebookRequestError error = response.getError();
					if (error != null) {
						Log.e("toz", error.toString()) ;
						fbHandleError(error, true);
						// Clearing the user makes the batch callback take its failure path.
						setCurrentFBUser(null) ;
					} else if (currentSession == Session.getActiveSession()) {
						setCurrentFBUser(user) ;
					}
				}
			});

	    	RequestBatch requests = new RequestBatch(fetchFreindsRequest, fetchUserRequest);
			requests.addCallback(new RequestBatch.Callback() {
				@Override
				public void onBatchCompleted(RequestBatch requests) {

					Log.d("toz", "Batch callback completed!!") ;
					
					//update post execute Action
					if(getCurrentFBUser() != null) 
					{
						// check fb user data info. and call back  
						if(getCurrentFBUser() != null) { 
							Log.d("toz","Success load user information");
							if(mOnPostFetchUserAndFriendsExecuteListener != null) {
								mOnPostFetchUserAndFriendsExecuteListener.onSuccess(STZ_FB_FETCH_USER_SUCCESS, "fetch success", getCurrentFBUser(), getFriends()) ;
							}
						}
					} 
					else {
						// Shows a toast and logs out before reporting the failure.
						fbShowError("Load Profile Error", true);
						if(mOnPostFetchUserAndFriendsExecuteListener != null) {
							mOnPostFetchUserAndFriendsExecuteListener.onFail(STZ_FB_FETCH_USER_FAIL, "fetch batch fail") ;
						}
					}
				}
			});

			// execute request. 
			requests.executeAsync() ;

		} else {
			
			fbShowError("Authentication Failed", false) ; 

		}
	}

	public void updateUserStatus(String stateMessage) {	

		//check auth
		if(isAuthenticated() == false) {
			
			fbShowError("Authentication Failed", false) ; 
			if(mOnPostDialogExecuteListener != null) {
				mOnPostDialogExecuteListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPostDialogExecuteListener = null ;
			return ;
		}

		// The code and message are cleared right after sending when permission exists; otherwise
		// they stay for replay. This callback leaves the listener registered.
		fbPendingAction = FbPendingActionPostStatus ;
		pendingStateMessage = stateMessage ;
		
		if (checkPermission()) {
			// Posts the message together with the current place and tags fields.
			Request request = Request.newStatusUpdateRequest(
					Session.getActiveSession(), stateMessage, place, tags, new Callback() 
					{
						@Override
						public void onCompleted(Response response) {
							FacebookRequestError error = response.getError();
							if (error != null) {
								if(mOnPostDialogExecuteListener != null) {
									mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post update status fail, error:" + error.getErrorMessage() + ", code:" + error.getErrorCode()) ;
								}
							} else {
								if(mOnPostDialogExecuteListener != null) {
									mOnPostDialogExecuteListener.onSuccess(STZ_FB_POST_ACTION_SUCCESS, "post action success") ;
								}
							}
						}
					});
			request.executeAsync();
			
			
			pendingStateMessage=null;
			fbPendingAction = FbPendingActionNone;
		}
		
	}
	
	public void postScore(int aScore) {
		//check auth
		if(isAuthenticated() == false) {
		
			fbShowError("Authentication Failed", false) ; 
			if(mOnPostDialogExecuteListener != null) {
				mOnPostDialogExecuteListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPostDialogExecuteListener = null ;
			return ;
		}

		Log.i("toz","call post Score");
		// The pending code is set before the score check, so a score of zero or less returns with
		// the code set, no request sent and no listener called.
		fbPendingAction = FbPendingActionPostScore ;
		pendingScore = aScore;
		if(aScore <= 0)return ;
		
		//check permission 
		if(checkPermission()){
			Bundle params = new Bundle();
			// Sent as text, e.g. 120 becomes "120".
			params.putString("score", "" + aScore);

			Callback callback= new Callback() {
				@Override
				public void onCompleted(Response response) {
					FacebookRequestError error = response.getError();
					if (error != null) {
						Log.e("toz", "Posting Score to Facebook failed: " + error.getErrorMessage() + ", code:" + error.getErrorCode());
						
						// Passing false keeps the session open on a score error.
						fbHandleError(error,false);
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post score fail, error:" + error.getErrorMessage()+ ", code:" + error.getErrorCode()) ;
						}
					} else {
						Log.i("toz", "Score posted successfully to Facebook");
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onSuccess(STZ_FB_POST_ACTION_SUCCESS, "post score success") ;
						}
					}
					//clear listener. 
					mOnPostDialogExecuteListener = null ;
				}
			};

			Request request = new Request(Session.getActiveSession(),
					"me/scores", params, HttpMethod.POST, callback);

			Request.executeBatchAsync(request);
			
			
			pendingScore=0;
			fbPendingAction = FbPendingActionNone;
		}
	}
	
	public void postAchievement(final String achievementURL) {
		//check auth
		if(isAuthenticated() == false) {
			
			fbShowError("Authentication Failed", false) ; 
			if(mOnPostDialogExecuteListener != null) {
				mOnPostDialogExecuteListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPostDialogExecuteListener = null ;
			return ;
		}

		Log.i("toz","call postAchievement");
		// As with scores, a null URL returns after recording the pending code, without a request
		// or callback.
		fbPendingAction = FbPendingActionPostAcheivement ;
		pendingAcheivementUrl = achievementURL;
		if(achievementURL == null)return ;
		
		//check permission 
		if(checkPermission()){
			Bundle params = new Bundle();	
			params.putString("achievement", achievementURL);

			Callback callback= new Callback() {
				@Override
				public void onCompleted(Response response) {
					Log.i("toz",response.toString());
					
					Bundle params = new Bundle();	
					params.putString("achievement", achievementURL);
					
					Callback callback= new Callback() {
						@Override
						public void onCompleted(Response response) {
							FacebookRequestError error = response.getError();
							if (error != null) {
								Log.e("toz", "Posting Achievement failed: " + error.getErrorMessage() + ", code:" + error.getErrorCode());
								if(mOnPostDialogExecuteListener != null) {
									mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post acheivement fail") ;
								}
							} else {
								Log.i("toz", "Achievement posted successfully");
								if(mOnPostDialogExecuteListener != null) {
									mOnPostDialogExecuteListener.onSuccess(STZ_FB_POST_ACTION_SUCCESS, "post acheivement success") ;
								}
							}
							//clear listener. 
							mOnPostDialogExecuteListener = null ;
						}
					};

					Request request = new Request(Session.getActiveSession(),
							"me/achievements", params, HttpMethod.POST, callback);
										
					Request.executeBatchAsync(request);
				}
			};

			// A GET of me/achievements goes first; its callback logs the response and then POSTs
			// the achievement. Only the POST's outcome reaches the listener.
			Request request = new Request(Session.getActiveSession(),
					"me/achievements", params, HttpMethod.GET, callback);
			
			Request.executeBatchAsync(request);
			
			
			// Cleared as soon as the GET is queued, before either response arrives.
			pendingAcheivementUrl=null;
			fbPendingAction = FbPendingActionNone;
		}
	}
	
	public void postOG(String friendIds, String templateId) {				
		//check auth
		if(isAuthenticated() == false) {
			
			fbShowError("Authentication Failed", false) ; 
			if(mOnPostDialogExecuteListener != null) {
				mOnPostDialogExecuteListener.onFail(STZ_FB_AUTHENTICATION_FAIL, "authentication fail") ;
			}
			mOnPostDialogExecuteListener = null ;
			return ;
		}

		// Arguments are stored before the null check, so a null friendIds returns with the code
		// set and no callback.
		pendingOGFriendIds = friendIds;
		pendingOGTemplateId = templateId;

		fbPendingAction = FbPendingActionPostOG;
		if(friendIds == null) return;
		
		if(checkPermission()){
			Log.i("toz", "call postOG, templateId=" + templateId);

			Bundle params = new Bundle();	
			// friendIds goes out as the "profile" parameter, and templateId is used directly as
			// the Graph path of the POST.
			params.putString("profile", friendIds);
			Callback callback= new Callback() {
				@Override
				public void onCompleted(Response response) {
					FacebookRequestError error = response.getError();
					
					if (response.getError() != null) {
						Log.e("toz", "Sending OG Story Failed: " + error.getErrorMessage());
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onFail(STZ_FB_POST_ACTION_FAIL, "post opengraph fail, code:" + error.getErrorCode()) ;
						}
					} else {
						String actionId = null;
						GraphObject go = response.getGraphObject();
						// On success the new action's id is read from the response's "id"
						// property.
						actionId = (String)go.getProperty("id");
						
						Log.i("toz", "OG Action ID: " + actionId);
						if(mOnPostDialogExecuteListener != null) {
							mOnPostDialogExecuteListener.onSuccess(STZ_FB_POST_ACTION_SUCCESS, "post opengraph success : " + actionId) ;
						}

					}
					//clear listener. 
					mOnPostDialogExecuteListener = null ;

				}
			};
			
			Request request = new Request(Session.getActiveSession(),
					templateId, params, HttpMethod.POST, callback);
			
			Request.executeBatchAsync(request);
			
			
			pendingOGFriendIds=null;
			pendingOGTemplateId=null;
			fbPendingAction = FbPendingActionNone;
		}
	}

}
