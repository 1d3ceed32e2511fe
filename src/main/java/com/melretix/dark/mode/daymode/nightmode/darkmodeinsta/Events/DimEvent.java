/*
 * Carries a dim level that ScreenDimmer passes unchanged to Helper.getColorDim for its top
 * overlay.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events;

public class DimEvent {

 private int dimValue;

 public DimEvent(int dimValue) {
  this.dimValue = dimValue;
 }

 public int getDimValue() {
  return dimValue;
 }

 public void setDimValue(int dimValue) {
  this.dimValue = dimValue;
 }

}
