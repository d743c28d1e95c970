/*
 * Shows a native alert dialog built from four string arguments and reports the button pressed as a
 * "showAlert" status event. The event's click field is "YES", "NO" or "NEUTRAL". The one static
 * dialog field lets a new call close the previous alert and lets other code reach or dismiss the
 * current one.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAlert implements FREFunction {

	/**
	 * Holds the dialog from the latest successful call. It is shared across all instances and
	 * cleared by dismissAlertDialog.
	 */
	private static AlertDialog alertDialog = null;
	
	@Override
	public FREObject call(final FREContext context, final FREObject[] args) {
		try
		{
			// An alert still on screen is closed first, so at most one dialog from this function
			// is visible at once.
			if ( alertDialog != null )
			{
				dismissAlertDialog();
			}

			// Needs at least four arguments: title, message, positive button text and the other
			// button labels. Fewer arguments make the array access throw, which is then reported
			// as a failed event.
			String title = args[0].getAsString();
			String message = args[1].getAsString();
			String yesString = args[2].getAsString();
			// 버튼 이름들, ';'로 구분 (no;neutral)
			String categoryString = args[3].getAsString();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
			builder.setTitle(title);
			builder.setMessage(message);
			
			// Each button listener sends its own click value with the success flag true. Only a
			// JSON error inside a listener sends false.
			builder.setPositiveButton(yesString, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try
					{
						JSONObject returnObject = new JSONObject();
						returnObject.put("click", "YES");
						
						CaltabexContext.dispatchStatusEventAsync("showAlert", true, "showAlert reuslt", returnObject);
					}
					catch (JSONException e) 
					{
						e.printStackTrace();
						CaltabexContext.dispatchStatusEventAsync("showAlert", false, e.getMessage(), null);
					}
					
				}
			});
			
			if(categoryString != null)
			{
				// Text before the first ';' labels the negative button and text after it the
				// neutral one. So "No;Later" gives both buttons and "No" only a negative one.
				// Anything after a second ';' is ignored.
				String[] arrStr = categoryString.split(";");
				builder.setNegativeButton(arrStr[0], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try
						{
							JSONObject returnObject = new JSONObject();
							returnObject.put("click", "NO");
							
							CaltabexContext.dispatchStatusEventAsync("showAlert", true, "showAlert reuslt", returnObject);
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
							CaltabexContext.dispatchStatusEventAsync("showAlert", false, e.getMessage(), null);
						}
					}
				});
				if(arrStr.length > 1) {
					builder.setNeutralButton(arrStr[1], new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try
							{
								JSONObject returnObject = new JSONObject();
								returnObject.put("click", "NEUTRAL");
								
								CaltabexContext.dispatchStatusEventAsync("showAlert", true, "showAlert reuslt", returnObject);
							}
							catch (JSONException e) 
							{
								e.printStackTrace();
								CaltabexContext.dispatchStatusEventAsync("showAlert", false, e.getMessage(), null);
							}
						}
					});
				}
			}
			
			builder.create();
			
			// show() builds and displays the dialog and returns it, so the stored reference is the
			// dialog now on screen.
			alertDialog = builder.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CaltabexContext.dispatchStatusEventAsync("showAlert", false, e.getMessage(), null);
		}
		
		return null;
	}
	
	/**
	 * Returns the current dialog, or null when none has been shown or dismissAlertDialog cleared
	 * it.
	 */
	public static AlertDialog getAlert()
	{
		return alertDialog;
	}

	public static void dismissAlertDialog()
	{
		if ( alertDialog != null )
		{
			// The reference is cleared only when the dialog was showing. A dialog already closed,
			// for example by a button press, stays stored until the next call replaces it.
			if ( alertDialog.isShowing() )
			{
				alertDialog.dismiss();
				alertDialog = null;
			}
		}
	}
}
