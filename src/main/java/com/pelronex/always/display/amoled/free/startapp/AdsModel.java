/*
 * Holds one ad entry as three public strings with no logic; each stays null until it is filled.
 */
package com.pelronex.always.display.amoled.free.startapp;

/**
 * One house ad of the "data_mbcp" node: the app's name, its image and its store link. The
 * database fills the public fields by name, through the no-argument constructor.
 */
public class AdsModel {
    public String name;
    public String imgurl;
    public String playurl;

    public AdsModel() {
    }
}
