// Stand-in for the Unity engine's player: with no game scene, a message sent to a script is logged.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Only logs the message, where Unity delivers it to a scene object.
     */
    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i("Unity", objectName + "." + methodName + "(\"" + message + "\")");
    }
}
