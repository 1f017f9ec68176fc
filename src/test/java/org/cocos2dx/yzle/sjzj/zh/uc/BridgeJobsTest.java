/*
 * Drives UCGameSdk's static bridge calls one job at a time under Robolectric. It checks each job
 * from three sides: the strings NativeGame records for the game's native callbacks, the lines
 * UCGameSDK logs under its tag, and the float button added to the activity's content frame.
 * UCGameSDK answers login and pay through a main-looper post, so tests call idle() before looking
 * for those answers. ThrowingLoginSdk and PaidSdk replace one UCGameSDK method for a single test.
 * ExitTrap catches the System.exit that a Leave answer to exitGame causes.
 */
package org.cocos2dx.yzle.sjzj.zh.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Collections;

/**
 * Both classes are instrumented so Robolectric can apply NativeGame to UCGameSdk and the per-test
 * shadows to UCGameSDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"org.cocos2dx.yzle.sjzj.zh.uc.UCGameSdk", "cn.uc.gamesdk.UCGameSDK"},
        shadows = NativeGame.class)
public class BridgeJobsTest {
    private AppActivity activity;

    // UCGameSDK.defaultSDK() is one static instance, so its session, initialised flag and float
    // button are cleared before every test; destoryFloatButton never reads its activity argument,
    // so null does. Logs and recorded calls are cleared before the activity is built, whose
    // onCreate binds it to the bridge.
    @Before
    public void start() {
        NativeGame.calls.clear();
        UCGameSDK.defaultSDK().exitSDK();
        UCGameSDK.defaultSDK().destoryFloatButton(null);
        ShadowLog.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // The Handler posts made by login and pay do not run under Robolectric until the main looper
    // is idled, so without this no answer reaches the game.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Joins the messages logged under the UCGameSDK tag, one per line, so a test can compare them
    // whole or search them.
    private static String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    // initSDK must come first, or the posted login answers -10 instead of a session id.
    private String loggedIn() {
        UCGameSdk.initSDK();
        UCGameSdk.login();
        idle();
        return UCGameSdk.getSid();
    }

    // AppActivity sets no content view, so a first child of the content frame can only be the
    // float button added with addContentView.
    private View floatButton() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() == 0 ? null : content.getChildAt(0);
    }

    // Clicks a button of the dialog last shown, such as the exit prompt, then idles so anything
    // posted in reply runs too.
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void startBindsTheActivity() {
        assertSame(activity, UCGameSdk._gameActivity);
    }

    @Test
    public void settingsMapTheGameValuesAndFallBack() {
        // Values outside the constants fall back: 5 gives DEBUG, 7 gives PORTRAIT and 9 gives
        // USE_WIDGET. The log is compared whole, so any extra line fails the test.
        UCGameSdk.setLogLevel(UCGameSdk.LOGLEVEL_ERROR);
        UCGameSdk.setLogLevel(UCGameSdk.LOGLEVEL_WARN);
        UCGameSdk.setLogLevel(5);
        UCGameSdk.setOrientation(UCGameSdk.ORIENTATION_LANDSCAPE);
        UCGameSdk.setOrientation(7);
        UCGameSdk.setLoginUISwitch(UCGameSdk.LOGINFACETYPE_USE_STANDARD);
        UCGameSdk.setLoginUISwitch(9);
        assertEquals("setLogLevel: ERROR\nsetLogLevel: WARN\nsetLogLevel: DEBUG\n"
                + "setOrientation: LANDSCAPE\nsetOrientation: PORTRAIT\n"
                + "setLoginUISwitch: USE_STANDARD\nsetLoginUISwitch: USE_WIDGET\n", sdkLog());
    }

    @Test
    public void initSDKHandsTheGameParameters() {
        // The expected text stops after FeatureSwitch, so the ExInfo part of GameParamInfo's
        // string is not checked.
        UCGameSdk.initSDK();
        assertTrue(sdkLog(), sdkLog().contains("initSDK: level=DEBUG, debug=false, GameParamInfo{gameId=550404, "
                + "cpId=37707, serverId=0, serverName=圣剑战记, FeatureSwitch{payHistory=true, logout=false}"));
    }

    @Test
    public void loginTellsTheGameTheSessionAndShowsTheFloatButton() {
        // Success reaches the game as type 2 with the same id getSid returns, and the float button
        // is then created and shown.
        String sid = loggedIn();
        assertNotNull(sid);
        assertEquals(Collections.singletonList("onlogincallback(2, " + sid + ")"), NativeGame.calls);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
    }

    @Test
    public void loginBeforeInitReachesTheGameAsAnError() {
        // Without initSDK the SDK answers -10; the game gets type 1 with the message unchanged,
        // and no button is made.
        UCGameSdk.login();
        idle();
        assertEquals(Collections.singletonList("onerrorcallback(1, UC SDK is not initialised)"), NativeGame.calls);
        assertNull(floatButton());
    }

    @Test
    public void loginWhilePendingIsDroppedAndTheNextGoesThrough() {
        UCGameSdk.initSDK();
        // The second call comes while the first is still waiting to be idled and is dropped, so
        // one callback arrives. Afterwards the third call logs in again with a new UUID, so the
        // two recorded calls differ.
        UCGameSdk.login();
        UCGameSdk.login();
        idle();
        assertEquals(1, NativeGame.calls.size());
        UCGameSdk.login();
        idle();
        assertEquals(2, NativeGame.calls.size());
        assertEquals("onlogincallback(2, " + UCGameSdk.getSid() + ")", NativeGame.calls.get(1));
        assertFalse(NativeGame.calls.get(0).equals(NativeGame.calls.get(1)));
    }

    /** Test code alone makes the SDK's login throw. */
    @Implements(UCGameSDK.class)
    public static class ThrowingLoginSdk {
        static int logins;

        @Implementation
        protected static void login(Activity activity, UCCallbackListener<String> listener)
                throws UCCallbackListenerNullException {
            logins++;
            throw new UCCallbackListenerNullException("login failed");
        }
    }

    @Test
    @Config(shadows = ThrowingLoginSdk.class)
    public void loginThatThrowsAllowsTheNext() {
        // Reset because the count is static. A count of 2 shows the first throw did not leave the
        // bridge waiting, so the second login was not dropped; no initSDK is needed since the
        // throw comes first.
        ThrowingLoginSdk.logins = 0;
        UCGameSdk.login();
        idle();
        UCGameSdk.login();
        idle();
        assertEquals(2, ThrowingLoginSdk.logins);
    }

    @Test
    public void logoutEndsTheSession() {
        loggedIn();
        UCGameSdk.logout();
        assertNull(UCGameSdk.getSid());
    }

    @Test
    public void floatButtonIsCreatedShownAndDestroyedOnlyWithASession() {
        // Without a session nothing appears. After loggedIn, destroyFloatButton removes the shown
        // button; a new one is created hidden (GONE) until showFloatButton makes it visible.
        UCGameSdk.createFloatButton();
        assertNull(floatButton());
        loggedIn();
        UCGameSdk.destroyFloatButton();
        assertNull(floatButton());
        UCGameSdk.createFloatButton();
        assertEquals(View.GONE, floatButton().getVisibility());
        UCGameSdk.showFloatButton(10f, 20f, true);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
        assertTrue(sdkLog().contains("showFloatButton: x=10.0, y=20.0, visible=true"));
    }

    @Test
    public void notifyZoneHandsZoneAndRole() {
        UCGameSdk.notifyZone("s1", "r9", "hero");
        assertTrue(sdkLog().contains("notifyZone: zoneName=s1, roleId=r9, roleName=hero"));
    }

    @Test
    public void sendExtendDataSubmitsTheRoleAndKeepsItForPay() {
        UCGameSdk.initSDK();
        // "12" goes into the loginGameRole JSON as the number 12; "twelve" is no number, so the
        // second role is never submitted, yet its roleId and roleName are the ones pay sends.
        UCGameSdk.sendExtendData("r9", "hero", "30", "12", "s1");
        UCGameSdk.sendExtendData("r10", "ghost", "1", "twelve", "s2");
        UCGameSdk.pay(6f, "order-1");
        idle();
        String log = sdkLog();
        assertTrue(log, log.contains("submitExtendData: loginGameRole {\"roleId\":\"r9\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"30\",\"zoneId\":12,\"zoneName\":\"s1\"}"));
        assertFalse(log.contains("submitExtendData: loginGameRole {\"roleId\":\"r10\""));
        assertTrue(log, log.contains("pay: PaymentInfo{amount=6.0, roleId=r10, roleName=ghost, customInfo=order-1}"));
    }

    @Test
    public void payUnpaidTellsTheGameNothingAndBeforeInitGivesTheFixedError() {
        // Before initSDK the game gets type 1 with a fixed message; after it, the -500 unpaid
        // answer gives the game no callback at all, only the SDK's log line.
        UCGameSdk.pay(6f, "order-1");
        idle();
        UCGameSdk.initSDK();
        UCGameSdk.pay(6f, "order-2");
        idle();
        assertEquals(Collections.singletonList("onerrorcallback(1, UC未初始化,请稍后)"), NativeGame.calls);
        assertTrue(sdkLog().contains("customInfo=order-2} -> unpaid"));
    }

    /** Test code alone makes the SDK's pay succeed. */
    @Implements(UCGameSDK.class)
    public static class PaidSdk {
        /**
         * Answers paid at once, with no post and no initialised check, so the test needs neither
         * idle nor initSDK.
         */
        @Implementation
        protected static void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
            listener.callback(0, new OrderInfo());
        }
    }

    @Test
    @Config(shadows = PaidSdk.class)
    public void paidPayTellsTheGame() {
        UCGameSdk.pay(6f, "order-1");
        assertEquals(Collections.singletonList("paycallback()"), NativeGame.calls);
    }

    @Test
    public void enterUIAsksForTheNamedScreen() {
        UCGameSdk.enterUI("ucenter");
        assertTrue(sdkLog().contains("enterUI: ucenter"));
    }

    @Test
    public void submitExtendDataSubmitsOnlyJson() {
        // Only text that parses as JSON is passed on; "level 32" is dropped, so exactly one line
        // is logged.
        UCGameSdk.submitExtendData("levelUp", "{\"level\":31}");
        UCGameSdk.submitExtendData("levelUp", "level 32");
        assertEquals("submitExtendData: levelUp {\"level\":31}\n", sdkLog());
    }

    @Test
    public void exitSDKClosesTheSession() {
        loggedIn();
        UCGameSdk.exitSDK();
        assertNull(UCGameSdk.getSid());
    }

    @Test
    public void exitGameStayKeepsTheGameRunning() {
        loggedIn();
        UCGameSdk.exitGame();
        // Stay answers -703, which leaves the float button in place and visible.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
    }

    // Lets a test see System.exit: checkExit records the status and throws, so the JVM keeps
    // running.
    static class ExitTrap extends SecurityManager {
        Integer status;

        /**
         * Allows everything else, including the later System.setSecurityManager(null).
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void exitGameLeaveRemovesTheButtonAndExitsWithZero() {
        loggedIn();
        UCGameSdk.exitGame();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // The SecurityException from checkExit is expected; finally removes the trap even if
            // the click fails another way.
            answer(AlertDialog.BUTTON_POSITIVE);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // Status 0 was recorded, and since the throw stops the bridge at System.exit, a null
        // button shows it was removed before the exit.
        assertEquals(Integer.valueOf(0), trap.status);
        assertNull(floatButton());
    }
}
