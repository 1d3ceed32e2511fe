/*
 * Checks Helper's level-to-alpha scaling and the colour choice by mainColorNo; tearDown puts the
 * shared static back to 0.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class HelperTest {

 @After
 public void tearDown() {
  Helper.mainColorNo = 0;
 }

 @Test
 public void levelSetsTheAlphaFromTransparentToOpaque() {
  assertEquals(0, Helper.getColorDim(0));
  // 100*255/100 = 255, and 255 shifted left by 24 gives 0xFF000000, a negative int.
  assertEquals(0xFF000000, Helper.getColorDim(100));
  // The unsigned shift >>> is needed because a set top bit would sign-extend with >>; 40 gives
  // alpha 102 and 60 gives 153.
  assertTrue(Helper.getColorDim(40) >>> 24 < Helper.getColorDim(60) >>> 24);
  assertEquals(0, Helper.getColorIntensity(0) >>> 24);
  assertEquals(0xFF, Helper.getColorIntensity(100) >>> 24);
  assertEquals(Helper.getColorIntensity(30) & 0xFFFFFF, Helper.getColorIntensity(100) & 0xFFFFFF);
 }

 @Test
 public void mainColorNoPicksTheColour() {
  int first = Helper.getColorIntensity(50);
  Helper.mainColorNo = 1;
  int second = Helper.getColorIntensity(50);
  Helper.mainColorNo = 2;
  int third = Helper.getColorIntensity(50);
  assertNotEquals(first, second);
  assertNotEquals(second, third);
  assertNotEquals(first, third);
  // The alpha of the tinted colour equals the dim value: 50*255/100 = 127, so both are 0x7F000000.
  assertEquals(Helper.getColorDim(50), Helper.getColorIntensity(50) & 0xFF000000);
 }

}
