/*
 * Connects native game code to the UC game SDK through static methods that wrap
 * UCGameSDK.defaultSDK(). The native side calls these methods; int constants are mapped to SDK
 * enums, and results come back through the three native methods, whose first argument is a type
 * code string. setCurrentActivity must be called before initSDK, login, the float-button methods,
 * pay, enterUI or exitGame, because each of them dereferences _gameActivity. sendExtendData saves
 * the role id and name that pay later attaches to every order. Work that touches the UI goes
 * through runOnUiThread, and most SDK failures are caught and logged rather than rethrown.
 */
package org.cocos2dx.yzle.sjzj.zh.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSdk {

    /*======= setLogLevel(int level) 参数可设置的日志等级 ========*/
    /** setLogLevel(level)函数可能传入的值之一为 LOGLEVEL_ERROR */
    public static final int LOGLEVEL_ERROR = 0;
    /** setLogLevel(level)函数可能传入的值之一为 LOGLEVEL_WARN */
    public static final int LOGLEVEL_WARN = 1;
    /** setLogLevel(level)函数可能传入的值之一为 LOGLEVEL_DEBUG */
    public static final int LOGLEVEL_DEBUG = 2;

    /*======= setOrientation(int orientation) 参数可设置的游戏屏幕方向 ========*/
    /** setOrientation(orientation)函数游戏方向可能传入的值之一为 ORIENTATION_PORTRAIT，表示竖屏 */
    public static final int ORIENTATION_PORTRAIT = 0;
    /** setOrientation(orientation)函数游戏方向可能传入的值之一为 ORIENTATION_LANDSCAPE，表示横屏 */
    public static final int ORIENTATION_LANDSCAPE = 1;

    /*======= setLoginUISwitch(int isFaceType) 参数可设置的UC登录界面风格 ========*/
    /** 使用SDK框架界面的登录风格 */
    public static final int LOGINFACETYPE_USE_STANDARD = 1;
    /** 使用UC默认原始界面的登录风格 */
    public static final int LOGINFACETYPE_USE_WIDGET = 0;

    /**
     * Implemented on the native side. On login success it receives LOGIN and the session id from
     * getSid; the SDK status code is not passed.
     */
    public static native void onlogincallback(final String loginresType,final String userId);
    /**
     * Receives ERRORSDK plus either the SDK's data string (from login) or a fixed message (from
     * pay).
     */
    public static native void onerrorcallback(final String loginresType,final String errMsg);
    /**
     * Takes no arguments, so the order details in OrderInfo are not passed to the game; it only
     * signals that a payment returned status 0 with a non-null order.
     */
    public static native void paycallback();

    private static final String TAG = "JNI_UCGameSdk";
    /**
     * Type codes passed as the first argument of the native callbacks: ERRORSDK with
     * onerrorcallback, and LOGIN with onlogincallback.
     */
    public final static String ERRORSDK = "1";
    public final static String LOGIN = "2";
    public final static String PAY = "3";

    //安卓中Activity 对象，需要在主线程中，通过UCGameSdk.setCurrentActivity(this)设置
    static Activity _gameActivity = null;

    //判断是否正在登录UC账号
    static boolean logining = false;

    /**
     * Filled by sendExtendData and read by pay. Until sendExtendData runs they stay empty strings,
     * and pay sends those empty values.
     */
    private static  String myRoleId = "";
    private static  String myRoleName = "";

    /**
     * 设置Activity 对象
     * @param gameActivity
     */
    public static void setCurrentActivity(Activity gameActivity){
        Log.d(TAG, "setCurrentActivity calling...");
        // Stored as given with no null check. A null here surfaces later as a NullPointerException
        // in the methods that call _gameActivity.runOnUiThread outside their try blocks, such as
        // login and createFloatButton.
        _gameActivity = gameActivity;
    }

    /**
     * 设置日志等级(发布时请设置 为error或warn级别)
     * @param loglevel 日志级别，可以设置值为：LOGLEVEL_ERROR，LOGLEVEL_WARN，LOGLEVEL_DEBUG
     */
    public static void setLogLevel(final int loglevel){
        Log.d(TAG, "setLogLevel calling...");
        // DEBUG is the fallback, so LOGLEVEL_DEBUG and any unknown value map to it. For example, 2
        // or 7 gives DEBUG, 0 gives ERROR and 1 gives WARN.
        UCLogLevel ucloglevel = UCLogLevel.DEBUG;
        if(loglevel == LOGLEVEL_ERROR){
            ucloglevel = UCLogLevel.ERROR;
        }else if(loglevel == LOGLEVEL_WARN){
            ucloglevel = UCLogLevel.WARN;
        }
        UCGameSDK.defaultSDK().setLogLevel(ucloglevel);
    }

    /**
     * (可选)设置游戏横竖屏
     * @param orientation 游戏方向，竖屏设置为 ORIENTATION_PORTRAIT 或 横屏设置为 ORIENTATION_LANDSCAPE
     */
    public static void setOrientation(final int orientation){
        Log.d(TAG, "setOrientation calling...");
        // Only ORIENTATION_LANDSCAPE (1) changes the default. A value of 0 or any other number
        // leaves PORTRAIT.
        UCOrientation ucOrientation = UCOrientation.PORTRAIT;
        if(orientation == ORIENTATION_LANDSCAPE){
            ucOrientation = UCOrientation.LANDSCAPE;
        }
        UCGameSDK.defaultSDK().setOrientation(ucOrientation);
    }

    /**
     * 设置UC登录界面风格，默认为LOGINFACETYPE_USE_WIDGET
     * @param loginFaceType
     *            参考LOGINFACETYPE_*
     */
    public static void setLoginUISwitch(final int loginFaceType){
        Log.d(TAG, "setLoginUISwitch calling...");
        // Only LOGINFACETYPE_USE_STANDARD (1) selects the standard style. Every other value,
        // including 0, keeps USE_WIDGET.
        UCLoginFaceType ucloginFaceType = UCLoginFaceType.USE_WIDGET;
        if(loginFaceType == LOGINFACETYPE_USE_STANDARD){
            ucloginFaceType = UCLoginFaceType.USE_STANDARD;
        }
        UCGameSDK.defaultSDK().setLoginUISwitch(ucloginFaceType);
    }

    /**
     * (必选)初始化SDK
     */
    public static void initSDK(){
        Log.d(TAG, "initSDK calling...");

        try {
            // All init parameters are fixed here; none can be passed in by the caller. serverId
            // starts at 0, and zone data is supplied later through notifyZone or sendExtendData.
            boolean debugMode = false;
            int logLevel = LOGLEVEL_DEBUG;

            int gameId = 550404;
            int cpId = 37707;
            int serverId = 0;
            String serverName = "圣剑战记";
            boolean enablePayHistory = true;
            boolean enableLogout = false;

            Log.d(TAG, "initSDK parameters: debugMode=" + debugMode + ", loglevel=" + logLevel
                    + ", gameId=" + gameId + ", cpId=" + cpId + ", serverId=" + serverId + ", serverName=" + serverName
                    + ", enablePayHistory=" + enablePayHistory + ", enableLogout=" + enableLogout);
            GameParamInfo gp = new GameParamInfo();
            gp.setFeatureSwitch(new FeatureSwitch(enablePayHistory, enableLogout));	// 打开充值记录菜单&关闭注销按钮
            gp.setGameId(gameId); 			// 设置游戏ID
            gp.setCpId(cpId);               // 设置CPID
            gp.setServerId(serverId);       // 设置ServerId，初始化为0。
            gp.setServerName(serverName);     // 设置游戏区服名称
            Log.d(TAG, "after gp values set");
            ExInfo ex = new ExInfo();	// 扩展信息
            gp.setExInfo(ex);
            Log.d(TAG, "after ex set into gp");
            // Same mapping as setLogLevel. Because logLevel is fixed at LOGLEVEL_DEBUG (2),
            // neither branch matches and DEBUG is passed to initSDK.
            UCLogLevel ucloglevel = UCLogLevel.DEBUG;
            if(logLevel == LOGLEVEL_ERROR){
                ucloglevel = UCLogLevel.ERROR;
            }else if(logLevel == LOGLEVEL_WARN){
                ucloglevel = UCLogLevel.WARN;
            }

            //注册注销回调监听
            Log.d(TAG, "setLogoutNotifyListener...");
            // Both this listener and the init result listener have empty bodies. Logout notices
            // and init status codes reach them but trigger nothing, so the game is not told
            // whether init succeeded.
            UCCallbackListener<String> logoutListener = new UCCallbackListener<String>(){
                @Override
                public void callback(int statuscode, String data) {
                }
            };
            UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);

            Log.d(TAG, "will init SDK...");
            //监听初始化结果
            UCCallbackListener<String> InitResultListener = new UCCallbackListener<String>(){
                @Override
                public void callback(int statuscode, String data) {
                }
            };
            //初始化接口
            UCGameSDK.defaultSDK().initSDK(_gameActivity, ucloglevel, debugMode, gp, InitResultListener);
            Log.d(TAG, "after init SDK invoked");
        } catch (Exception e) {
            // Any exception from building the parameters or calling initSDK is only logged.
            // initSDK returns normally, so the caller cannot tell the difference from a successful
            // start.
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 登录游戏
     * 按钮"登陆UC账号"和"切换UC账号"的响应事件（游戏直接调用）
     */
    public static void login(){
        Log.d(TAG, "login calling...");

        // A login request made while another is pending is dropped. The flag is cleared inside
        // the result callback below, or when the SDK login call throws.
        if (logining) {
            return;
        }
        logining = true;
        // The SDK login call is posted to the UI thread, so login() returns at once and the result
        // arrives later through LoginResultListener.
        _gameActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {

                    //登录的回调监听
                    UCCallbackListener<String> LoginResultListener = new UCCallbackListener<String>(){
                        @Override
                        public void callback(int statuscode, String data) {
                            // The flag is cleared before any status check, so success, failure and
                            // ignored statuses all allow the next login() call.
                            logining = false;
                            Log.d(TAG,"tzq::::sdk,loginCallBack"+statuscode+data);
                            // On status 0, the session id goes to native code first. The float
                            // button is then requested to be created and shown at (100, 65). Both
                            // calls go through runOnUiThread in that order, so creation is handled
                            // before showing.
                            if (statuscode == 0) {
                                Log.d(TAG,"tzq::::sdk,sid"+getSid());
                                onlogincallback(LOGIN, getSid());
                                createFloatButton();
                                showFloatButton(100.0f, 65f, true); //显示大厅浮标
                            } else if (statuscode != -600) {
                                //-600 时不通知游戏，其余错误交给游戏处理
                                if (statuscode == -10) {
                                    onerrorcallback(ERRORSDK, data);
                                }else{
                                    onerrorcallback(ERRORSDK, data);
                                }
                            }
                        }
                    };
                    Log.d(TAG,"tzq::::sdk,login11111222");
                    UCGameSDK.defaultSDK().login(_gameActivity, LoginResultListener);
                } catch (Exception e) {
                    logining = false;
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
    /**
     * 获取SessionId用于后台验证
     */
    public static String getSid(){
        Log.d(TAG, "getSid calling...");
        // Returns whatever session id the SDK currently holds. login() reads it only after a
        // status 0 result.
        return UCGameSDK.defaultSDK().getSid();
    }

    /**
     * 注销UC账号登陆
     */
    public static void logout(){
        Log.d(TAG, "logout calling...");

        try {
            // Neither the logining flag nor the float button is touched here. Only the SDK session
            // is asked to log out.
            UCGameSDK.defaultSDK().logout();
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 创建一个悬浮按钮
     */
    public static void createFloatButton(){
        Log.d(TAG, "createFloatButton calling...");

        _gameActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    //悬浮按钮的回调监听
                    UCCallbackListener<String> FloatButtonListener = new UCCallbackListener<String>(){
                        @Override
                        public void callback(int statuscode, String data) {
                        }
                    };
                    // The listener body is empty, so float-button events are received but ignored.
                    // Only the two SDK exception types named below are caught inside run.
                    UCGameSDK.defaultSDK().createFloatButton(_gameActivity, FloatButtonListener);
                } catch (UCCallbackListenerNullException e) {
                    Log.e(TAG, e.getMessage(), e);
                } catch (UCFloatButtonCreateException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 显示悬浮窗口
     * */
    public static void showFloatButton(final float x,final float y, final boolean visible){
        Log.d(TAG, "showFloatButton calling...");

        _gameActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    // x and y are forwarded unchanged; login passes 100.0f and 65f. Passing
                    // visible as false hides the button without destroying it.
                    UCGameSDK.defaultSDK().showFloatButton(_gameActivity, x, y, visible);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 调用destoryFloatButton()，释放悬浮窗口控件
     * */
    public static void destroyFloatButton(){
        Log.d(TAG, "destroyFloatButton calling...");

        try {
            // Off the UI thread, this try only guards the posting of the runnable. A failure
            // inside run then happens later and is not caught here.
            _gameActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    UCGameSDK.defaultSDK().destoryFloatButton(_gameActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 区服信息通知
     * @param zoneName 游戏内区服名称
     * @param roleId 游戏内用户角色id
     * @param roleName 游戏内用户角色名称
     */
    public static void notifyZone(String zoneName, String roleId, String roleName){
        Log.d(TAG, "notifyZone calling...");

        try {
            // Arguments are forwarded unchanged and nothing is stored. Unlike sendExtendData, this
            // method does not update the role used by pay.
            UCGameSDK.defaultSDK().notifyZone(zoneName, roleId, roleName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 进入游戏时候的区服相关的信息通知
     * @param roleId 游戏内用户角色id
     * @param roleName 游戏内用户角色名称
     * @param roleLevel 游戏内用户角色等级
     * @param zoneId 游戏内区服id
     * @param zoneName 游戏内区服名称
     */
    public static void sendExtendData(String roleId,
                                      String roleName,
                                      String roleLevel,
                                      String zoneId,
                                      String zoneName){
        Log.d(TAG, "sendExtendData calling...");

        try {
            // The role fields are saved before the zoneId is parsed, so pay uses this role even
            // when a non-numeric zoneId stops the submission below.
            Log.d(TAG, "sendExtendData parameters: roleId=" + roleId
                    + ", roleName=" + roleName
                    + ", roleLevel=" + roleLevel
                    + ", zoneId=" + zoneId
                    + ", zoneName=" + zoneName);

            myRoleId = roleId;
            myRoleName = roleName;
            //构造json数据
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", roleId);
            jsonExData.put("roleName", roleName);
            jsonExData.put("roleLevel", roleLevel);
            // The zone id is written to the JSON as a number. For example, "12" becomes 12, but
            // "s1" throws NumberFormatException, which the catch below logs.
            jsonExData.put("zoneId", Integer.parseInt(zoneId));
            jsonExData.put("zoneName", zoneName);
            // The data type key is fixed as "loginGameRole". Callers who need another type use
            // submitExtendData instead.
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 发起充值，支付成功后通过paycallback通知游戏
     * @param amount 金额
     * @param customInfo 订单cp自定义信息
     */
    public static void pay(float amount, String customInfo){
        // The role attached to the order comes from the last successful save in sendExtendData,
        // not from any argument of pay.
        Log.d(TAG, "pay calling..." + myRoleId + "   " + myRoleName + "    " + customInfo);

        try {
            PaymentInfo payInfo = new PaymentInfo();
            payInfo.setAmount(amount); 						//此处为总计价格
            payInfo.setRoleId(myRoleId);
            payInfo.setRoleName(myRoleName);
            payInfo.setCustomInfo(customInfo);				//自定义信息
            try {
                //支付回调
                UCCallbackListener<OrderInfo> PayResultListener = new UCCallbackListener<OrderInfo>(){
                    @Override
                    public void callback(int statuscode, OrderInfo orderInfo) {

                        // A status of 0 reaches the game only when orderInfo is non-null. A -10
                        // status sends a fixed error message, while -500 and all other codes
                        // produce no callback.
                        if (statuscode == 0) {
                            if (null != orderInfo) {
                                paycallback();
                            }
                        } else if (statuscode == -500) {

                        } else if (statuscode == -10) {
                            onerrorcallback(ERRORSDK, "UC未初始化,请稍后");
                        }
                    }
                };
                // The SDK receives the application context here, not the Activity itself.
                UCGameSDK.defaultSDK().pay(_gameActivity.getApplicationContext(), payInfo, PayResultListener);
            } catch (Exception e) {
                e.printStackTrace();

                Log.e(TAG, e.getMessage(), e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 进入UC基本功能界面
     */
    public static void enterUI(String business){
        Log.d(TAG, "enterUserCenter calling...");

        try {
            // The business string is passed unchanged, with a null listener, so the result of the
            // UC screen is not reported back.
            UCGameSDK.defaultSDK().enterUI(_gameActivity.getApplicationContext(),business, null);
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 提交玩家相关信息.
     *
     * @param dataType  需要提交的数据类型
     * @param dataJsonStr 需要提交的json数据
     */
    public static void submitExtendData(String dataType,String dataJsonStr){
        Log.d(TAG, "submitExtendData calling...");

        try {
            // The string is parsed with org.json. For example, "{\"level\":5}" is submitted as an
            // object, while malformed text throws JSONException, which is logged, and nothing is
            // sent.
            JSONObject data = new JSONObject(dataJsonStr);
            UCGameSDK.defaultSDK().submitExtendData(dataType, data);
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 关闭uc sdk内部逻辑
     *
     */
    public static void exitSDK(){
        Log.d(TAG,"exitSDK calling...");
        try {
            // This is the no-argument exitSDK: it shows no dialog and does not end the process,
            // unlike the listener-based variant in exitGame.
            UCGameSDK.defaultSDK().exitSDK();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }
    /**
     * 退出游戏，确认退出时结束该游戏进程
     *
     */
    public static void exitGame() {
        Log.d(TAG,"exitGame calling...");

        try {
            _gameActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    UCGameSDK.defaultSDK().exitSDK(_gameActivity, new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String msg) {
                            // Only -702 ends the game: the float button is destroyed and then
                            // System.exit(0) stops the process. A -703 result and any other code
                            // leave the game running.
                            if (-703 != code) {
                                if (-702 == code) {
                                    Log.e("UCGameSDK", "退出SDK");
                                    destroyFloatButton();
                                    System.exit(0);
                                }
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }


}
