/*
 * Test screen for the purchase flow. Each touch-down logs the signedData and signature currently
 * held in local storage, then starts the Payment activity for a fixed item id and payload.
 */
package com.caltabex.android.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.caltabex.android.iap.util.IabHelper;
import com.caltabex.android.iap.util.StorageUtil;

import java.util.Map;

public class MainActivity extends Activity {

    IabHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                checkDb();

                // Payment's buyStart reads these extras under the keys itemId and payload, so the
                // keys must match exactly.
                Intent intent = new Intent(this, Payment.class);
                intent.putExtra("itemId", "android.test.purchased");
                intent.putExtra("payload", "hahahaha");
                startActivity(intent);
                // Returning true consumes the down event; every other action falls through and
                // returns false.
                return true;
        }

        return false;
    }

    private void checkDb() {
        // Absent entries come back as null, and the String casts and the log lines accept that.
        Map<String, ?> data = StorageUtil.getAllData(MainActivity.this);
        String signedData = (String)data.get("signedData");
        String signature = (String)data.get("signature");

        Log.i("toz", "from db signedData:" + signedData);
        Log.i("toz", "from db signature:" + signature);

    }
}
