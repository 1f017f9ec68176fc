package org.cocos2dx.yzle.sjzj.zh.uc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
