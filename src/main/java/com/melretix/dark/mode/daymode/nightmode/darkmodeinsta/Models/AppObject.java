package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Models;

/**
 * An app that AppsAdapter lists: its name, icon drawable and package name.
 */
public class AppObject {

 private String name;
 private int icon;
 private String packageName;

 public AppObject(String name, int icon, String packageName) {
  this.name = name;
  this.icon = icon;
  this.packageName = packageName;
 }

 public String getName() {
  return name;
 }

 public int getIcon() {
  return icon;
 }

 public String getPackageName() {
  return packageName;
 }

}
