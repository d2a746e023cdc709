// Stand-in for the DJ channel SDK's Application base class: nothing to initialise here.
package com.dj.game.handle;

import android.app.Application;

public class DJ_Application extends Application {
}
