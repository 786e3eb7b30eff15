/*
 * Stores the application and game activity and shows short, centred toast notices. Notice can be
 * called from any thread because it posts to a main-looper handler that builds the toast.
 * OnAppCreate must run before the first notice is shown, since the toast uses the stored
 * application.
 */
package com.talviRel.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

public class Utility {
    /**
     * The value is the same as UnityGame's INIT, but each class has its own handler, so the two
     * never meet.
     */
    private static final int NOTICE = 10001;
    private static Application mApplication;
    private static Activity mGameActivity;
    private static void ShowNotice(String notice){
        Toast toast = Toast.makeText(mApplication,  notice, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NOTICE:
                    ShowNotice((String)msg.obj);
            }
        }
    };
    public static void OnAppCreate(Application application){
        mApplication = application;
    }
    public static void OnGameActivityCreate(Activity activity){
        mGameActivity = activity;
    }
    /**
     * The text travels in msg.obj and is shown about 1 ms later on the main thread.
     */
    public static void Notice(String notice){
        Message message = new Message();
        message.what = NOTICE;
        message.obj = notice;
        mHandler.sendMessageDelayed(message, 1);
    }
}
