/*
 * Keeps two full-screen overlay windows over other apps as a foreground service: mView_bg, tinted
 * from the saved intensity, and mView above it, tinted from the saved dim level. onCreate
 * registers on the default EventBus, adds both windows, colours them from shared preferences and
 * posts the ongoing notification. The @Subscribe methods recolour the views or stop the service at
 * runtime, and onDestroy unregisters and removes the windows.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Servieces;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.NotificationCompat;

import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.ColorChangeEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.DimEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.IntensityEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.ServiceEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.R;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Utils.Helper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScreenDimmer extends Service {

 private FrameLayout mView;
 private FrameLayout mView_bg;

 @Override
 public IBinder onBind(Intent intent) {
  return null;
 }

 @Override
 public void onCreate() {
  super.onCreate();

  // EventBus rejects registering the same subscriber twice, hence the check.
  if (!EventBus.getDefault().isRegistered(this))
   EventBus.getDefault().register(this);

  mView = new FrameLayout(this);
  mView_bg = new FrameLayout(this);
  mView_bg.setBackgroundColor(getResources().getColor(R.color.overlay_color));

  int windowType;
  int format;

  // TYPE_PHONE is not allowed for overlays from Android O on, which require
  // TYPE_APPLICATION_OVERLAY.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
   windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
   format = PixelFormat.TRANSPARENT;
  } else {
   windowType = WindowManager.LayoutParams.TYPE_PHONE;
   format = PixelFormat.TRANSLUCENT;
  }

  // The flags let touches and focus pass to the apps underneath and let the window extend beyond
  // the screen insets.
  WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
   WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType,
   WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
   format);
  int navigationBarHeight = getNavigationBarHeight(getApplicationContext());
  DisplayMetrics dm = new DisplayMetrics();
  // getRealMetrics, available from API 17, counts the system bar area; earlier releases use
  // getMetrics.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
   ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
  } else {
   ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
  }
  // Both sides use the screen height plus the navigation bar; for example, heightPixels 2000 and a
  // 126 px bar give a 2126 by 2126 window.
  layoutParams.width = dm.heightPixels + navigationBarHeight;
  layoutParams.height = dm.heightPixels + navigationBarHeight;

  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  if (wm != null) {
   // mView_bg is added first, so mView draws above it.
   wm.addView(mView_bg, layoutParams);
   wm.addView(mView, layoutParams);
  }

  // A stored 100 is lowered to 99 before it reaches Helper; with nothing saved, the default 25 is
  // used as is.
  int intensity = getIntensity(25);
  if (intensity != -1) {
   intensity = (intensity == 100) ? 99 : intensity;
   mView_bg.setBackgroundColor(Helper.getColorIntensity(intensity));
  }

  int dim = getDim(15);
  if (dim != -1) {
   dim = (dim == 100) ? 99 : dim;
   mView.setBackgroundColor(Helper.getColorDim(dim));
  }

  setNotification();
 }

 /**
  * Returns the system navigation bar height in pixels, or 0 when the platform has no
  * config_showNavigationBar resource.
  */
 public static int getNavigationBarHeight(Context context) {
  Resources rs = context.getResources();
  // Only the presence of the system resource is checked, not its value
  if (rs.getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
   int resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android");
   return rs.getDimensionPixelSize(resourceId);
  } else {
   return 0;
  }
 }

 @SuppressLint("ObsoleteSdkInt")
 public void setNotification() {
  PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);

  final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

  // From Android O a notification must name an existing channel, so the channel is created before
  // the builder uses the same ID.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
   NotificationChannel mChannel = new NotificationChannel("com.melretix.dark",
    "DarkReceiver", NotificationManager.IMPORTANCE_MIN);
   mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
   mChannel.setDescription("DarkMode");
   mChannel.setShowBadge(false);
   if (nm != null) nm.createNotificationChannel(mChannel);
  }

  final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,
   "com.melretix.dark")
   .setSmallIcon(R.drawable.ic_sun)
   .setAutoCancel(false)
   .setOngoing(true)
   .setContentIntent(pendingIntent);

  // On M and later the notification is bound to the service through startForeground with ID 1;
  // older releases only post it.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
   startForeground(1, mBuilder.build());
  } else if (nm != null) {
   nm.notify(1, mBuilder.build());
  }
 }

 @Override
 public int onStartCommand(Intent intent, int flags, int startId) {
  // START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
  // again and restores the overlays.
  return Service.START_STICKY;
 }

 @Subscribe
 public void OnDimEvent(DimEvent event) {
  if (mView != null) mView.setBackgroundColor(Helper.getColorDim(event.getDimValue()));
 }

 @Subscribe
 public void OnIntensityEvent(IntensityEvent event) {
  if (mView_bg != null)
   mView_bg.setBackgroundColor(Helper.getColorIntensity(event.getIntensity()));
 }

 @Subscribe
 public void OnServiceEvent(ServiceEvent event) {
  // stopForeground(true) removes the notification, and stopSelf then leads to onDestroy, which
  // removes the windows.
  if (event.isStop) {
   stopForeground(true);
   stopSelf();
  }
 }

 @Subscribe
 public void OnColorChangeEvent(ColorChangeEvent event) {
  // Re-reads both saved levels and asks Helper for fresh colours, since the event carries no
  // values of its own.
  if (mView_bg != null) mView_bg.setBackgroundColor(Helper.getColorIntensity(getIntensity(25)));
  if (mView != null) mView.setBackgroundColor(Helper.getColorDim(getDim(15)));
 }

 @Override
 public void onTaskRemoved(Intent rootIntent) {
  super.onTaskRemoved(rootIntent);
 }

 @Override
 public void onDestroy() {
  super.onDestroy();
  // Unregistering first stops events from reaching views that are about to be removed.
  EventBus.getDefault().unregister(this);
  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  if (mView != null && mView_bg != null && wm != null) {
   wm.removeView(mView);
   wm.removeView(mView_bg);
   mView = null;
   mView_bg = null;
  }
 }

 public SharedPreferences getSharedPref() {
  return getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
 }

 /**
  * Returns def when no dimValue is saved or the saved value is -1, and the saved value otherwise;
  * for example, a saved 40 gives 40 and nothing saved gives def.
  */
 public int getDim(int def) {
  return (getSharedPref().getInt("dimValue", -1) == -1) ? def :
   getSharedPref().getInt("dimValue", 15);
 }

 /**
  * Same lookup for intensityValue.
  */
 public int getIntensity(int def) {
  return (getSharedPref().getInt("intensityValue", -1) == -1) ? def :
   getSharedPref().getInt("intensityValue", 25);
 }

}
