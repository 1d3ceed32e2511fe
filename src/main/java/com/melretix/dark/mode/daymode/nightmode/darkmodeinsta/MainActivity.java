/*
 * Runs the main screen, which drives the ScreenDimmer service. A switch starts the service, or
 * first sends the user to the overlay permission screen. Turning the switch off posts a
 * ServiceEvent(true) on the default EventBus. Two seek bars start from the "sharedPreferences"
 * file, or from the defaults 15 and 25. Every change on a bar is saved under its key and posted as
 * a DimEvent or an IntensityEvent, so a running service updates at once and a later start reads
 * the saved value. Two lists show the overlay colours and the apps to open.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Adapters.AppsAdapter;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Adapters.ColorsAdapter;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.DimEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.IntensityEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.ServiceEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Models.AppObject;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Models.ColorObject;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Servieces.ScreenDimmer;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * The start: turns the ScreenDimmer overlay on and off, sets its dim and colour intensity levels,
 * and lists the overlay colours and the apps to open.
 */
public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_main);

  Switch overlaySwitch = findViewById(R.id.overlaySwitch);
  // Turning off never calls stopService; the running service gets the ServiceEvent through the bus
  // instead. Turning on needs the overlay permission only from API 23 (M), which is where
  // Settings.canDrawOverlays exists.
  overlaySwitch.setOnCheckedChangeListener((button, isChecked) -> {
   if (!isChecked) {
    EventBus.getDefault().post(new ServiceEvent(true));
   } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
    // Unchecking here runs this listener again with isChecked false, so a ServiceEvent(true) is
    // posted as well, and the switch does not show "on" while no overlay exists.
    button.setChecked(false);
    // The "package:" URI opens the permission page for this app only; once access is granted, the
    // user has to turn the switch on again.
    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
     Uri.parse("package:" + getPackageName())));
   } else {
    startService(new Intent(this, ScreenDimmer.class));
   }
  });

  // The bars show the levels that ScreenDimmer reads, or its defaults.
  SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
  SeekBar dimBar = findViewById(R.id.dimBar);
  // The saved progress is set before the listener is attached, so the starting values are neither
  // written back nor posted as events.
  dimBar.setProgress(preferences.getInt("dimValue", 15));
  dimBar.setOnSeekBarChangeListener(this);
  SeekBar intensityBar = findViewById(R.id.intensityBar);
  intensityBar.setProgress(preferences.getInt("intensityValue", 25));
  intensityBar.setOnSeekBarChangeListener(this);

  // In Helper's colour order, so the tapped index picks the colour shown.
  RecyclerView colorList = findViewById(R.id.colorList);
  colorList.setLayoutManager(new LinearLayoutManager(this));
  colorList.setAdapter(new ColorsAdapter(this, new ArrayList<>(Arrays.asList(
   new ColorObject("Yellow", R.drawable.color_yellow),
   new ColorObject("Orange", R.drawable.color_orange),
   new ColorObject("Red", R.drawable.color_red)))));

  RecyclerView appList = findViewById(R.id.appList);
  appList.setLayoutManager(new LinearLayoutManager(this));
  appList.setAdapter(new AppsAdapter(this, new ArrayList<>(Arrays.asList(
   new AppObject("Instagram", R.drawable.app_instagram, "com.instagram.android"),
   new AppObject("Facebook", R.drawable.app_facebook, "com.facebook.katana")))));
 }

 @Override
 public void onProgressChanged(SeekBar seekBar, int level, boolean fromUser) {
  // Both bars share this listener, and the view id picks the key and the event type, so any bar
  // other than dimBar counts as intensity.
  boolean dim = seekBar.getId() == R.id.dimBar;
  // This runs for every progress change, including changes made in code through setProgress;
  // apply() writes in the background.
  getSharedPreferences("sharedPreferences", MODE_PRIVATE).edit()
   .putInt(dim ? "dimValue" : "intensityValue", level).apply();
  EventBus.getDefault().post(dim ? new DimEvent(level) : new IntensityEvent(level));
 }

 /**
  * Only the progress changes matter, so the touch callbacks are left empty.
  */
 @Override
 public void onStartTrackingTouch(SeekBar seekBar) {
 }

 @Override
 public void onStopTrackingTouch(SeekBar seekBar) {
 }

}
