/*
 * Runs the bridge through one whole session in a game's order: settings, init, login, zone and
 * role data, an extend-data event, enterUI, a pay, logout, an exitGame answered Stay, then exitSDK
 * and an exitGame answered Leave.
 */
package org.cocos2dx.yzle.sjzj.zh.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): plays the game's native side once through the bridge, with Robolectric as
 * the Android host. It prints every Android log line, the UC SDK stand-in's among them, and every
 * native callback the game gets. The game's own System.exit(0) ends the run; a failure before
 * that ends it with status 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.yzle.sjzj.zh.uc.UCGameSdk", shadows = NativeGame.class)
public class GameExample {

    public static void main(String[] args) {
        // runClasses returns only when play ended without System.exit being called, so reaching
        // the lines below always means the run failed.
        Result result = JUnitCore.runClasses(GameExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.err.println("the game did not exit");
        System.exit(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playerAnswers(int button) {
        Button answer = ShadowAlertDialog.getLatestAlertDialog().getButton(button);
        System.out.println("player: " + answer.getText());
        answer.performClick();
        idle();
    }

    @Test
    public void play() {
        // Echoes every Android log line to standard output as it is logged, UCGameSDK's included.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        UCGameSdk.setLogLevel(UCGameSdk.LOGLEVEL_DEBUG);
        UCGameSdk.setOrientation(UCGameSdk.ORIENTATION_LANDSCAPE);
        UCGameSdk.setLoginUISwitch(UCGameSdk.LOGINFACETYPE_USE_STANDARD);
        UCGameSdk.initSDK();
        UCGameSdk.login();
        // Lets the posted login answer run, so getSid below prints the new id.
        idle();
        System.out.println("game: getSid() = " + UCGameSdk.getSid());
        UCGameSdk.notifyZone("S1", "10001", "hero");
        UCGameSdk.sendExtendData("10001", "hero", "30", "1", "S1");
        UCGameSdk.submitExtendData("levelUp", "{\"roleLevel\":31}");
        UCGameSdk.enterUI("ucenter");
        UCGameSdk.pay(6f, "order-1");
        // Runs the posted pay answer; it is unpaid, so the game gets no callback.
        idle();
        UCGameSdk.logout();
        UCGameSdk.exitGame();
        playerAnswers(AlertDialog.BUTTON_NEGATIVE);
        UCGameSdk.exitSDK();
        UCGameSdk.exitGame();
        // Leave makes the bridge call System.exit(0), which ends the JVM and the whole run with
        // status 0.
        playerAnswers(AlertDialog.BUTTON_POSITIVE);
    }
}
