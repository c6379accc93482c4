/*
 * Shared static values for image handling: a storage directory, two photo kind codes, three photo
 * action codes, and mutable flag and URI slots.
 */
package com.selsalor.mr.hug.control;

import android.net.Uri;

public class ImageConstant {

    public static final String ROOT_DIR = "/sdcard/Image/";
    public static final int COVER = 1;
    public static final int HEAD = 2;
    public static int PhotoClassflag;
    public static Uri imageuri = null;

    public static final int TAKE_PHOTO = 11;
    public static final int CROP_PHOTO = 12;
    public static final int SELECT_PHOTO =13;

}
