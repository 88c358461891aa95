/*
 * Adds nothing to UnityPlayerNativeActivity; it only gives that class this package's name.
 */
package com.velvonia.saga.crush.star.magic;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
