/*
 * Posted on EventBus; a true isStop makes ScreenDimmer stop itself.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events;

public class ServiceEvent {

 public boolean isStop;

 public ServiceEvent(boolean isStop) {
  this.isStop = isStop;
 }

}
