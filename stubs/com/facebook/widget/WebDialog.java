// Stand-in for the Facebook SDK 3.x WebDialog (not served here): a dialog showing its action and parameters. Its send
// button (android.R.id.button1) completes with a new id, post_id for a feed and request for apprequests; its cancel
// button (android.R.id.button2), or leaving it, completes with none.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final OnCompleteListener listener;
	private boolean completed;

	private WebDialog(Context context, final String action, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		StringBuilder text = new StringBuilder(action);
		for (String key : parameters.keySet()) {
			text.append('\n').append(key).append(": ").append(parameters.get(key));
		}
		TextView shown = new TextView(context);
		shown.setText(text);
		layout.addView(shown);
		layout.addView(button(context, android.R.id.button1, "Send", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				values.putString("feed".equals(action) ? "post_id" : "apprequests".equals(action) ? "request" : "id", UUID.randomUUID().toString());
				complete(values);
			}
		}));
		layout.addView(button(context, android.R.id.button2, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete(new Bundle());
			}
		}));
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Leaving completes with an empty Bundle and no error here; the SDK gives null
				// values and a FacebookOperationCanceledException.
				complete(new Bundle());
			}
		});
	}

	private static Button button(Context context, int id, String text, View.OnClickListener onClick) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(onClick);
		return button;
	}

	private void complete(Bundle values) {
		if (!completed) {
			completed = true;
			dismiss();
			if (listener != null) {
				listener.onComplete(values, null);
			}
		}
	}

	public static class Builder {

		private final Context context;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The session is ignored here.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.action = action;
			this.parameters = parameters == null ? new Bundle() : parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, parameters, listener);
		}
	}
}
