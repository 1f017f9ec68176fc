/*
 * Turns each native callback into text such as onlogincallback(2, id), so tests compare what the
 * game was told as plain strings in arrival order.
 */
package org.cocos2dx.yzle.sjzj.zh.uc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the game's native library, a host: the three native callbacks of UCGameSdk land
 * here, are printed and are recorded in the order the game gets them.
 */
@Implements(UCGameSdk.class)
public class NativeGame {
    /**
     * Static and kept across calls; BridgeJobsTest clears it before each test.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public static void onlogincallback(String type, String sid) {
        got("onlogincallback(" + type + ", " + sid + ")");
    }

    @Implementation
    public static void onerrorcallback(String type, String msg) {
        got("onerrorcallback(" + type + ", " + msg + ")");
    }

    @Implementation
    public static void paycallback() {
        got("paycallback()");
    }

    private static void got(String call) {
        calls.add(call);
        System.out.println("game <- " + call);
    }
}
