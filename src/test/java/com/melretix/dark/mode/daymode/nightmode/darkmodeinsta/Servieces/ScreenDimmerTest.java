/*
 * Tests what ScreenDimmer sets up on create(): two overlay views coloured from the saved levels or
 * the defaults, plus a foreground notification. overlays() and color() are public and static so
 * that MainActivityTest can read the same views.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Servieces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.R;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Utils.Helper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreenDimmerTest {

 private ServiceController<ScreenDimmer> dimmer;

 /** The overlay views in the WindowManager: the colour layer, then the dim layer above it. */
 public static List<View> overlays() {
  ShadowWindowManagerImpl wm = Shadow.extract(
   RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
  // Only views whose exact class is FrameLayout are kept, which leaves out other windows such as
  // an activity's decor; the list keeps the order of adding, colour layer first.
  return wm.getViews().stream().filter(v -> v.getClass() == FrameLayout.class).collect(Collectors.toList());
 }

 public static int color(View view) {
  // This assumes the service set each overlay's background as a ColorDrawable, and throws if it
  // did not.
  return ((ColorDrawable) view.getBackground()).getColor();
 }

 @After
 public void tearDown() {
  // destroy() removes the overlay views, so they do not appear in the WindowManager list of the
  // next test.
  if (dimmer != null) dimmer.destroy();
 }

 @Test
 public void startAddsBothOverlaysAtTheDefaultLevelsInTheForeground() {
  dimmer = Robolectric.buildService(ScreenDimmer.class).create();
  List<View> views = overlays();
  assertEquals(2, views.size());
  // With no saved values the service uses 25 and 15, the same defaults the activity's bars show.
  assertEquals(Helper.getColorIntensity(25), color(views.get(0)));
  assertEquals(Helper.getColorDim(15), color(views.get(1)));
  assertEquals(1, shadowOf(dimmer.get()).getLastForegroundNotificationId());
  Notification notification = shadowOf(dimmer.get()).getLastForegroundNotification();
  assertEquals("com.melretix.dark", notification.getChannelId());
  assertEquals(R.drawable.ic_sun, notification.getSmallIcon().getResId());
 }

 @Test
 public void startDrawsTheStoredLevelsAndAStored100As99() {
  RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0).edit()
   .putInt("intensityValue", 40).putInt("dimValue", 100).commit();
  dimmer = Robolectric.buildService(ScreenDimmer.class).create();
  assertEquals(Helper.getColorIntensity(40), color(overlays().get(0)));
  // A saved dim level of 100 is drawn at 99, so the alpha is 99*255/100 = 252 (0xFC) instead of
  // 255, and the dim layer never goes fully opaque.
  assertEquals(Helper.getColorDim(99), color(overlays().get(1)));
 }

}
