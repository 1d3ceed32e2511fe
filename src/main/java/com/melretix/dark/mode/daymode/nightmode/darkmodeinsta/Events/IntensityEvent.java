package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events;

/**
 * Carries a colour intensity level that ScreenDimmer hands straight to Helper.getColorIntensity.
 */
public class IntensityEvent {

 private int intensity;

 public IntensityEvent(int intensity) {
  this.intensity = intensity;
 }

 public int getIntensity() {
  return intensity;
 }

}
