/*
 * Robolectric tests that use MainActivity's controls and check what follows: the ScreenDimmer
 * overlays, read through ScreenDimmerTest's overlays() and color(), plus the saved preferences,
 * started intents and toasts. In most tests the service is created before the activity opens, so
 * it is already subscribed when a bar or a colour changes. Helper.mainColorNo is static and shared
 * by all tests, and any created service is destroyed, so no state carries over to the next test.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta;

import static com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Servieces.ScreenDimmerTest.color;
import static com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Servieces.ScreenDimmerTest.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Servieces.ScreenDimmer;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Utils.Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

 /**
  * This is the same preferences file the activity and the service use; mode 0 is MODE_PRIVATE.
  */
 private final SharedPreferences prefs =
  RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0);
 private MainActivity activity;
 private ServiceController<ScreenDimmer> dimmer;

 @Before
 public void setUp() {
  // Overlay permission is granted by default so that turning the switch on takes the path that
  // starts the service; one test takes it away.
  ShadowSettings.setCanDrawOverlays(true);
 }

 @After
 public void tearDown() {
  // A colour tap leaves mainColorNo set, and expected values from getColorIntensity depend on it.
  Helper.mainColorNo = 0;
  if (dimmer != null) dimmer.destroy();
 }

 /**
  * setup() takes the activity through create, start and resume, so the lists are laid out and
  * their items can be found.
  */
 private void open() {
  activity = Robolectric.buildActivity(MainActivity.class).setup().get();
 }

 /**
  * Only create() is called; the bars and the switch reach this service through the EventBus, not
  * through a start intent.
  */
 private void startDimmer() {
  dimmer = Robolectric.buildService(ScreenDimmer.class).create();
 }

 /**
  * findViewHolderForAdapterPosition returns null for an item that is not laid out, so this works
  * only after open().
  */
 private View item(int listId, int position) {
  return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
 }

 @Test
 public void switchOnStartsTheOverlay() {
  open();
  ((Switch) activity.findViewById(R.id.overlaySwitch)).setChecked(true);
  // Robolectric only records the started service, so the test builds the service from that intent
  // itself.
  Intent started = shadowOf(activity).getNextStartedService();
  assertEquals(ScreenDimmer.class.getName(), started.getComponent().getClassName());
  dimmer = Robolectric.buildService(ScreenDimmer.class, started).create();
  // Two views are added: the colour layer at index 0 and the dim layer at index 1.
  assertEquals(2, overlays().size());
 }

 @Test
 public void switchOnWithoutPermissionOpensThePermissionScreen() {
  ShadowSettings.setCanDrawOverlays(false);
  open();
  Switch overlaySwitch = activity.findViewById(R.id.overlaySwitch);
  overlaySwitch.setChecked(true);
  assertNull(shadowOf(activity).getNextStartedService());
  // The listener unchecks the switch itself when permission is missing.
  assertFalse(overlaySwitch.isChecked());
  Intent next = shadowOf(activity).getNextStartedActivity();
  assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
  assertEquals("package:" + activity.getPackageName(), next.getDataString());
 }

 @Test
 public void dimBarStoresTheLevelAndDimsTheOverlay() {
  startDimmer();
  open();
  SeekBar dimBar = activity.findViewById(R.id.dimBar);
  // The preferences are empty here, so the bar shows the activity's default of 15.
  assertEquals(15, dimBar.getProgress());
  dimBar.setProgress(40);
  assertEquals(40, prefs.getInt("dimValue", -1));
  // Index 1 is the dim layer, which gets the alpha-only colour for level 40.
  assertEquals(Helper.getColorDim(40), color(overlays().get(1)));
 }

 @Test
 public void intensityBarStoresTheLevelAndTintsTheOverlay() {
  startDimmer();
  open();
  SeekBar intensityBar = activity.findViewById(R.id.intensityBar);
  assertEquals(25, intensityBar.getProgress());
  intensityBar.setProgress(60);
  assertEquals(60, prefs.getInt("intensityValue", -1));
  assertEquals(Helper.getColorIntensity(60), color(overlays().get(0)));
 }

 @Test
 public void switchOffStopsTheOverlayAndDestroyRemovesIt() {
  startDimmer();
  open();
  Switch overlaySwitch = activity.findViewById(R.id.overlaySwitch);
  overlaySwitch.setChecked(true);
  overlaySwitch.setChecked(false);
  // The ServiceEvent makes the service stop itself, but its overlays stay until destroy() runs
  // onDestroy.
  assertTrue(shadowOf(dimmer.get()).isStoppedBySelf());
  dimmer.destroy();
  assertTrue(overlays().isEmpty());
 }

 @Test
 public void tappingTheSecondColourRecoloursTheOverlay() {
  // commit() writes right away, so both the service and the activity read 50 when they are
  // created.
  prefs.edit().putInt("intensityValue", 50).commit();
  startDimmer();
  open();
  assertEquals(50, ((SeekBar) activity.findViewById(R.id.intensityBar)).getProgress());
  // Position 1 is Orange in the activity's list; the tap sets Helper.mainColorNo and recolours the
  // colour layer that is already shown, at the saved level of 50.
  item(R.id.colorList, 1).findViewById(R.id.colorCard).performClick();
  assertEquals(1, Helper.mainColorNo);
  assertEquals(Helper.getColorIntensity(50), color(overlays().get(0)));
 }

 @Test
 public void tappingAnAppOpensItOrSaysItIsNotInstalled() throws Exception {
  ComponentName main = new ComponentName("com.instagram.android", "com.instagram.android.Main");
  IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
  launcher.addCategory(Intent.CATEGORY_LAUNCHER);
  // Only Instagram gets a launcher activity, so the first tap starts it and the Facebook tap finds
  // no launch intent and shows a toast.
  shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
  shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
  open();
  item(R.id.appList, 0).findViewById(R.id.appCard).performClick();
  assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
  item(R.id.appList, 1).findViewById(R.id.appCard).performClick();
  assertNull(shadowOf(activity).getNextStartedActivity());
  assertEquals("Facebook is not installed in your device!", ShadowToast.getTextOfLatestToast());
 }

}
