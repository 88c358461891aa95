// Stand-in for the player activity that Unity's export puts in the app's package.
package com.velvonia.saga.crush.star.magic;

public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerActivity {

}
