/*
 * Shows the story that KakaoManager has prepared, with its image and text, and waits for one tap.
 * The button posts through the Kakao client and then closes the screen. Every other exit goes
 * through finish() and is answered as a cancel: the back button, or any failure while the layout
 * is built.
 */
package com.caltabex.mobile.anenative.android.kakao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

/**
 * The screen that the Kakao SDK opens for posting a story: it shows the image and the content of
 * KakaoManager's post info. Posting sends the story through the SDK; leaving without posting
 * answers as a cancel.
 */
public class PostStoryActivity extends Activity {

	/**
	 * This is set before postStory is called, so the finish() that ends onClick does not also send
	 * a cancel. It stays false on every path that closes without a tap, and then finish() reports
	 * cancelPostStory.
	 */
	private boolean posted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout and views are looked up by name in the host app's package at run time. If
			// any lookup or cast fails, the exception lands in the catch below, which closes the
			// screen and so reports a cancel.
			setContentView(getResources().getIdentifier("kakao_post_story", "layout", getPackageName()));
			final Bundle postInfo = KakaoManager.getPostInfo();
			ImageView image = (ImageView) findViewById(getResources().getIdentifier("kakao_post_story_image", "id", getPackageName()));
			image.setImageBitmap(KakaoManager.getKakao(this).getPostStoryImage());
			TextView content = (TextView) findViewById(getResources().getIdentifier("kakao_post_story_content", "id", getPackageName()));
			content.setText(postInfo.getString("KAKAO_POST_STORY_CONTENT"));

			findViewById(getResources().getIdentifier("kakao_post_story_button", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The flag is raised before the call. If postStory throws, the error goes
						// out through dispatchException and no cancel is sent in addition.
						posted = true;
						KakaoManager.getKakao(PostStoryActivity.this).postStory(postInfo.getString("KAKAO_POST_STORY_CONTENT"),
								postInfo.getBoolean("KAKAO_POST_PERMISSION"), postInfo.getString("KAKAO_POST_META_INFO"));
					} catch (Exception e) {
						KakaoManager.dispatchException(KakaoExtension.POST_STORY, e);
					}
					finish();
				}
			});
		} catch (Exception e) {
			LogUtil.getInstance().e("PostStoryActivity : " + e);
			finish();
		}
	}

	@Override
	public void finish() {
		// finish() is the single exit point. Overriding it means the back button and the failure
		// path in onCreate both end in exactly one answer.
		if (!posted) {
			try {
				KakaoManager.getKakao(this).cancelPostStory();
			} catch (Exception e) {
				KakaoManager.dispatchException(KakaoExtension.POST_STORY, e);
			}
		}
		super.finish();
	}
}
