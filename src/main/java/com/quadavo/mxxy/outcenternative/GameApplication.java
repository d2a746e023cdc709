/*
 * Application entry that runs DJ_Application's startup through super.onCreate; any further setup
 * goes after that call.
 */
package com.quadavo.mxxy.outcenternative;

import com.dj.game.handle.DJ_Application;

public class GameApplication extends DJ_Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 请根据渠道商需求创建具备融合要求的application继承DJ_Application即可。
        // 请在渠道商新创建的Application类的onCreate方法中调用DJ_Application的onCreate方法及自身需要执行的方法。
    }
}
