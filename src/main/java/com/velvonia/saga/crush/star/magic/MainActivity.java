/*
 * Activity that hosts the ad layout and exposes static entry points for ads, a quit confirmation
 * dialog, opening a store page, sharing text and a connectivity check. onCreate adds a
 * RelativeLayout pinned to the bottom of the content and builds the shared AdmobHelper over it, so
 * setAdVisible must not be called before onCreate has run. Each helper that touches the UI posts
 * its work through UnityPlayer.currentActivity.runOnUiThread, and the dialog reports the player's
 * choice back through UnitySendMessage.
 */
package com.velvonia.saga.crush.star.magic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity {

  /**
   * Static so the static setAdVisible can reach it; it is null until onCreate runs, and a call
   * before then throws NullPointerException.
   */
  private static AdmobHelper admobHelper;
  private String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  private String bannerId = "YOUR_BANNER_AD_UNIT_ID";
  private RelativeLayout relativeLayout;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    relativeLayout = new RelativeLayout(UnityPlayer.currentActivity);
    // Full width but only as tall as its content, placed at the bottom, so the banner's
    // ALIGN_PARENT_BOTTOM rule puts it at the bottom of the screen.
    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
    );
    UnityPlayer.currentActivity.addContentView(relativeLayout, params);
    admobHelper = new AdmobHelper(UnityPlayer.currentActivity, relativeLayout, bannerId, interstitialId);
  }

 
  public static void setAdVisible(boolean isBanner, boolean isVisible) {
    admobHelper.setAdVisible(isBanner, isVisible);
  }

  /**
   * objectName names the receiver for UnitySendMessage; PositiveMethod or NegativeMethod is called
   * with an empty string, depending on the button. Dismissing the dialog without a button sends
   * nothing.
   */
  public static void showDialog(final String objectName, final String PositiveMethod, final String NegativeMethod) {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle("Quit");
        builder.setMessage("Do you want to quit?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            UnityPlayer.UnitySendMessage(objectName, PositiveMethod, "");
          }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            UnityPlayer.UnitySendMessage(objectName, NegativeMethod, "");
          }
        });
        builder.show();
      }
    });
  }

  /**
   * Opens the URL in whatever app handles ACTION_VIEW; any exception, such as no matching
   * activity, is swallowed, so the call then has no effect.
   */
  public static void rate() {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.puzzlegame");
          UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {

        }
      }

    });
  }

  /**
   * Offers plain text through the system chooser; the subject and text are fixed strings, and
   * failures are swallowed as in rate.
   */
  public static void share() {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
          sharingIntent.setType("text/plain");
          sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Diamond Blast Mine");
          sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.puzzlegame");
          UnityPlayer.currentActivity.startActivity(Intent.createChooser(sharingIntent, "Diamond Blast Mine"));
        } catch (Exception e) {

        }
      }
    });
  }

  public static void moregame() {
  }

  public static boolean showVungleAd() {

    return false;
  }

  /**
   * Returns true only when an active network exists and reports connected; with no active network
   * getActiveNetworkInfo returns null, giving false. Unlike the other helpers it runs on the
   * calling thread.
   */
  public static boolean isOnline() {
    ConnectivityManager manager = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    return network != null && network.isConnected();
  }
}
