// Stand-in for the UC game SDK, a sign-in and billing service that no registry serves (README).
// It keeps what the game hands it and logs it under the tag "UCGameSDK"; login makes a new
// session id, and pay always answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK SDK = new UCGameSDK();

    private final Handler main = new Handler(Looper.getMainLooper());
    private UCLogLevel logLevel = UCLogLevel.DEBUG;
    private UCOrientation orientation = UCOrientation.PORTRAIT;
    private UCLoginFaceType loginFaceType = UCLoginFaceType.USE_WIDGET;
    private UCCallbackListener<String> logoutListener;
    private GameParamInfo params;
    private boolean initialised;
    private String sid;
    private Button floatButton;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    public void setLogLevel(UCLogLevel logLevel) {
        this.logLevel = logLevel;
        Log.d(TAG, "setLogLevel: " + logLevel);
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
        Log.d(TAG, "setOrientation: " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
        this.loginFaceType = loginFaceType;
        Log.d(TAG, "setLoginUISwitch: " + loginFaceType);
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        logoutListener = listener;
        Log.d(TAG, "setLogoutNotifyListener");
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo params,
                        UCCallbackListener<String> listener) {
        this.logLevel = level;
        this.params = params;
        initialised = true;
        Log.d(TAG, "initSDK: level=" + level + ", debug=" + debug + ", " + params);
        listener.callback(0, "initialised");
    }

    /** The login screen answers later, on the main thread. */
    public void login(Activity activity, final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("login listener is null");
        }
        Log.d(TAG, "login: " + loginFaceType + ", " + orientation);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    listener.callback(-10, "UC SDK is not initialised");
                    return;
                }
                sid = UUID.randomUUID().toString();
                Log.d(TAG, "login succeeded: sid=" + sid);
                listener.callback(0, sid);
            }
        });
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        Log.d(TAG, "logout: sid=" + sid);
        sid = null;
        if (logoutListener != null) {
            logoutListener.callback(0, "logged out");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("float button listener is null");
        }
        if (sid == null) {
            throw new UCFloatButtonCreateException("no session: log in first");
        }
        destoryFloatButton(activity);
        floatButton = new Button(activity);
        floatButton.setText("UC");
        floatButton.setVisibility(View.GONE);
        activity.addContentView(floatButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Log.d(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, float x, float y, boolean visible)
            throws UCCallbackListenerNullException {
        if (floatButton == null) {
            throw new UCCallbackListenerNullException("no float button: create it first");
        }
        floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        Log.d(TAG, "showFloatButton: x=" + x + ", y=" + y + ", visible=" + visible);
    }

    public void destoryFloatButton(Activity activity) {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
            Log.d(TAG, "destoryFloatButton");
        }
    }

    public void notifyZone(String zoneName, String roleId, String roleName) {
        Log.d(TAG, "notifyZone: zoneName=" + zoneName + ", roleId=" + roleId + ", roleName=" + roleName);
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.d(TAG, "submitExtendData: " + type + " " + data);
    }

    /** The pay screen answers later, on the main thread: never paid. */
    public void pay(Context context, final PaymentInfo info, final UCCallbackListener<OrderInfo> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    listener.callback(-10, null);
                    return;
                }
                Log.d(TAG, "pay: " + info + " -> unpaid");
                listener.callback(-500, null);
            }
        });
    }

    /**
     * Only logs in this stub and never calls the listener, unlike the real SDK, which opens the
     * named screen.
     */
    public void enterUI(Context context, String business, UCCallbackListener<String> listener) {
        Log.d(TAG, "enterUI: " + business);
    }

    public void exitSDK() {
        Log.d(TAG, "exitSDK");
        sid = null;
        initialised = false;
    }

    /** Asks the player: leave answers -702, stay answers -703. */
    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        Log.d(TAG, "exitSDK: asking the player");
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Leave", (dialog, which) -> listener.callback(-702, "leave"))
                .setNegativeButton("Stay", (dialog, which) -> listener.callback(-703, "stay"))
                .show();
    }
}
