package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Utils;

/**
 * Turns the levels 0..100 into overlay colours. The colours are in the order of the main screen's
 * colour list, so a list index picks one.
 */
public class Helper {

 // Yellow, orange, red (RGB).
 private static final int[] COLORS = {0xFFD600, 0xFF6D00, 0xD50000};

 public static int mainColorNo = 0;

 public static int getColorIntensity(int level) {
  return alpha(level) | COLORS[mainColorNo];
 }

 public static int getColorDim(int level) {
  return alpha(level);
 }

 private static int alpha(int level) {
  return level * 255 / 100 << 24;
 }

}
