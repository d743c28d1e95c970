// The AIR app's own activity, as the host program would have it: the example's stand-in, which the extensions run on.
package com.caltabex.mobile.gcm;

import android.app.Activity;

/**
 * Has no code of its own; AirHost builds it as the activity that the extension binds to.
 */
public class MainApp extends Activity {
}
