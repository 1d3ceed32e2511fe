/*
 * Signal posted after a colour choice so the overlay recomputes its colours.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events;

public class ColorChangeEvent {

 private boolean isColorChange;

 public ColorChangeEvent(boolean isColorChange) {
  this.isColorChange = isColorChange;
 }

}
