package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Models;

/**
 * An overlay colour that ColorsAdapter lists: its name and swatch drawable.
 */
public class ColorObject {

 private String name;
 private int img;

 public ColorObject(String name, int img) {
  this.name = name;
  this.img = img;
 }

 public String getName() {
  return name;
 }

 public int getImg() {
  return img;
 }

}
