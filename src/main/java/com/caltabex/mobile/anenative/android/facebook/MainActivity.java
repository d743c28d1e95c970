/*
 * Test screen that starts each FacebookWrapper operation from its own button and shows the results
 * in a text console. onCreate inflates the layout and calls setTestView, which sets up StzFBR and
 * the Facebook environment before it binds the buttons. Each click that expects a reply first
 * installs a static listener on FacebookWrapper and then starts the call, so the most recent click
 * owns that listener. Activity results are handed to the wrapper obtained for this activity.
 */
package com.caltabex.mobile.anenative.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.StzFBR;
import com.facebook.model.GraphUser;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private ImageView profilePictureView;
	/**
	 * Every result callback writes into this view, and each write replaces the previous text.
	 */
	private TextView outputConsole;
	private Button loginButton;
	private Button logoutButton;
	private Button getMeAndFriendsButton;
	private Button postFeedButton;
	private Button postScoreButton;
	private Button postAcheivementButton;
	private Button postCustomOGButton;
	private Button postStatusButton;
	private Button postRequestButton;
	private Button postRequestButton2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before setTestView, because every findViewById call there
		// searches it; reversing the two calls would give null views and fail at the first
		// setOnClickListener.
		setContentView(R.layout.test_fb_activity_main);
		setTestView();
	}
	
	public void setTestView() {
		// StzFBR receives this activity before initFacebookEnv runs; setTestView keeps that order.
		StzFBR.setContext(this);
		List<String> readPermission = Arrays.asList(new String[]{"email,user_activities,user_games_activity,friends_games_activity,user_birthday"});
		List<String> writePermission = Arrays.asList(new String[]{"publish_stream", "publish_actions", "user_games_activity", "friends_games_activity"}); 
		// initFacebookEnv receives the app id, the integer 1 and both permission lists as they
		// are. It runs each time this activity is created, because onCreate calls setTestView.
		FacebookWrapper.initFacebookEnv("YOUR_FACEBOOK_APP_ID",
				1, readPermission, writePermission); 
		
		this.profilePictureView = (ImageView)findViewById(R.id.testProfilePicture);
		this.outputConsole      = (TextView)findViewById(R.id.testOutputConsole);
		this.loginButton 	      = (Button)findViewById(R.id.testLoginButton);
		// This click does not log in directly. It starts FacebookLoginWrapperActivity, which logs
		// in and dispatches the result as an event, so nothing in this activity sees the login
		// result.
		this.loginButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent loginIntent = new Intent(getApplicationContext(), FacebookLoginWrapperActivity.class);
				// With CLEAR_TOP, if a login wrapper activity is already in the task, the
				// activities above it are closed instead of another one being stacked on top.
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			}
		});
		this.logoutButton 	  = (Button)findViewById(R.id.testLogoutButton);
		this.logoutButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No logout listener is installed here, so the logout result never reaches the
				// console.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).logOut();
			}
		});
		this.getMeAndFriendsButton = (Button)findViewById(R.id.testFetchButton);
		this.getMeAndFriendsButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The listener is installed before fetchUserInformation, so the reply goes to this
				// callback.
				FacebookWrapper.setOnPostFetchUserAndFriendsExecuteListener(new FacebookWrapperListener.OnPostFetchUserAndFriendsExecuteListener() {
					
					@Override
					public void onSuccess(int resultState, String resultStateMsg, GraphUser user, List<GraphUser> friends) {
						Log.i(Constants.TAG, "[getMeAndFriendsButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						JSONObject jsonObject = new JSONObject();
						JSONArray jsonArrayObject = new JSONArray();				        	
						 JSONObject userObject =new JSONObject();
			            // One try covers the whole build. A null user or friend list, or a failed
			            // put, ends the callback after the stack trace is printed, and the console
			            // keeps its old text.
			            try{			            	
			            	userObject.put("id",user.getId());
			            	userObject.put("username",user.getUsername());			                    
			            	userObject.put("name",user.getName());			                    
			            	userObject.put("first_name",user.getFirstName());			                    
			            	userObject.put("midlle_name",user.getMiddleName());			                    
			            	userObject.put("last_name",user.getLastName());			                    
			            	// getProperty reads raw graph fields. Putting a null value into
			            	// org.json removes the key, so a field the user object lacks is simply
			            	// absent from the output.
			            	userObject.put("locale",user.getProperty("locale"));			                    
			            	userObject.put("link",user.getLink());			                    
			            	userObject.put("work",user.getProperty("work"));			                    
			            	userObject.put("email",user.getProperty("email"));			                    
			            	userObject.put("gender",user.getProperty("gender"));			                    
			            	userObject.put("updated_time",user.getProperty("updated_time"));			                    
			            	userObject.put("verified",user.getProperty("verified"));			                    
			            	userObject.put("timezone",user.getProperty("timezone"));			                 
			            	userObject.put("dob",user.getBirthday());			                    
			            	jsonObject.put("user",userObject);
		                		                     
							// Friend objects have the same keys as the user object, plus
							// "installed".
							for (int i = 0; i < friends.size(); i++) {
								GraphUser friend = friends.get(i);
								JSONObject friendobject =new JSONObject();
								friendobject.put("id",friend.getId());
								friendobject.put("username",friend.getUsername());			                    
								friendobject.put("name",friend.getName());			                    
								friendobject.put("first_name",friend.getFirstName());			                    
								friendobject.put("midlle_name",friend.getMiddleName());			                    
								friendobject.put("last_name",friend.getLastName());			                    
								friendobject.put("locale",friend.getProperty("locale"));			                    
								friendobject.put("link",friend.getLink());			                    
								friendobject.put("work",friend.getProperty("work"));			                    
								friendobject.put("email",friend.getProperty("email"));			                    
								friendobject.put("gender",friend.getProperty("gender"));			                    
								friendobject.put("updated_time",friend.getProperty("updated_time"));			                    
								friendobject.put("verified",friend.getProperty("verified"));			                    
								friendobject.put("timezone",friend.getProperty("timezone"));			                    
								friendobject.put("installed",friend.getProperty("installed"));			                    
								friendobject.put("dob",friend.getBirthday());			                    
								jsonArrayObject.put(friendobject);
								
			                }			                					                    
		            	// JSONObject.put returns the object it was called on, so the friends array
		            	// can be wrapped under "data" in a single expression.
		            	jsonObject.put("friends",new JSONObject().put("data",jsonArrayObject));
		            	Log.i(Constants.TAG,jsonObject.toString());
		            	outputConsole.setText(jsonObject.toString());
		            	
		            }catch(Exception e){
		            	e.printStackTrace();
		            }
		            
						
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[getMeAndFriendsButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						// On failure, only the message is shown; the state is only logged.
						outputConsole.setText(resultStateMsg);
					}
				});
				FacebookWrapper.getFacebookWrapper(MainActivity.this).fetchUserInformation();
			}
		});
		this.postStatusButton     = (Button)findViewById(R.id.testStatusButton);
		this.postStatusButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No listener is installed for the status update, so its outcome is not shown
				// here.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).updateUserStatus("Nice!!");
			}
		});
		this.postRequestButton     = (Button)findViewById(R.id.testRequestButton);
		this.postRequestButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This request dialog uses the keys title, description, message and to.
				Bundle bundle = new Bundle();
				bundle.putString("title","초대하기");
				bundle.putString("description", "초대하기 내용");
				bundle.putString("message", "초대 해요~~");
				bundle.putString("to", "100000001");
				// All six dialog-style buttons share this one static listener slot. If another of
				// them is clicked before a reply arrives, the reply is shown through the listener
				// of the later click.
				FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
					
					@Override
					public void onSuccess(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postRequestButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postRequestButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
				});
				
				// Both request buttons use the "apprequests" dialog and differ only in their
				// bundle contents.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).showDialogWithoutNotificationBar("apprequests",bundle);
			}
		});
		
		this.postRequestButton2     = (Button)findViewById(R.id.testRequestButton2);
		this.postRequestButton2.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title","자랑하기");
				bundle.putString("message", "자랑 해요~~, 10000000000000000점 , 님 할 수 있음 ??");
				bundle.putString("to", "100000001");
				// Unlike the first request, this one adds "frictionless" set to "1" and sends no
				// description.
				bundle.putString("frictionless", "1");
				FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
					
					@Override
					public void onSuccess(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postRequestButton2] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postRequestButton2] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
				});
				
				FacebookWrapper.getFacebookWrapper(MainActivity.this).showDialogWithoutNotificationBar("apprequests",bundle);
			}
		});
		

		this.postFeedButton       = (Button)findViewById(R.id.testFeedButton);
		this.postFeedButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// getCurrentFBUser can return null. In that case the bundle has no "link" key at
				// all; otherwise the link carries that user's id as a query parameter.
				GraphUser currentFbuser = FacebookWrapper.getFacebookWrapper(MainActivity.this).getCurrentFBUser();
				if (currentFbuser != null)
					bundle.putString("link", "https://play.google.com/store/apps/details?id=com.caltabex.mobile.anipang.google.service"+"&referrer="+currentFbuser.getId());
				bundle.putString("name", "함께해요!");
				bundle.putString("caption", "애니팡!");
				bundle.putString("description", "애니팡 에서 100만점을 획득 함.");
				bundle.putString("picture", "http://203.0.113.10:8085/static/images/test400x400.png");
				
				FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
					@Override
					public void onSuccess(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postFeedButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postFeedButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
						
					}
				});
				// The feed dialog uses the same method as the request buttons and differs only in
				// the dialog name and bundle.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).showDialogWithoutNotificationBar("feed", bundle);
			}
		});
		this.postScoreButton      = (Button)findViewById(R.id.testScoreButton);
		this.postScoreButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
					
					@Override
					public void onSuccess(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postScoreButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postScoreButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
				});
				// The score is the literal 400, and the result comes back through the dialog
				// listener installed just above.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).postScore(400);
			}
		});
		this.postAcheivementButton = (Button)findViewById(R.id.testAcheivementButton);
		this.postAcheivementButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
					
					@Override
					public void onSuccess(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postAcheivementButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postAcheivementButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
				});
				// String concatenation turns the int 1 into the text "1", so the URL ends in
				// "/stage/1".
				String url = "http://203.0.113.10:8084/main/fb_achievement/stage/"+1;
				Log.i(Constants.TAG,"url = "+url);
				// The achievement result is also reported through the shared dialog listener.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).postAchievement(url);
			}
		});
		this.postCustomOGButton   = (Button)findViewById(R.id.testOGButton);
		this.postCustomOGButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
					
					@Override
					public void onSuccess(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postCustomOGButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
					
					@Override
					public void onFail(int resultState, String resultStateMsg) {
						Log.i(Constants.TAG, "[postCustomOGButton] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
						outputConsole.setText(resultStateMsg);
					}
				});
				// Both arguments are literal strings passed unchanged, and the result arrives
				// through the dialog listener set above.
				FacebookWrapper.getFacebookWrapper(MainActivity.this).postOG("100000002", "me/stz_anisachun_og:smash");
			}
		});
   }

			@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(Constants.TAG,"--------onActivityResult code = " + requestCode + "-----------------");
		
		// Every result reaching this activity is forwarded unchanged, including the request codes
		// of flows this activity did not start.
		FacebookWrapper.getFacebookWrapper(MainActivity.this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}
}
