// Stand-in for MobSDK's MobApplication (com.mob): the application base class of a MobSDK app.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
