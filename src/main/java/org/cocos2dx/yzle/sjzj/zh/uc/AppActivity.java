/*
 * Launcher activity whose only job is to hand itself to UCGameSdk on creation, so the bridge's
 * later dialogs and float button have an activity to use.
 */
package org.cocos2dx.yzle.sjzj.zh.uc;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's launcher activity. The engine's own activity is a host and is not part of this
 * project; this one only binds itself to the bridge on the main thread.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UCGameSdk.setCurrentActivity(this);
    }
}
