/*
 * Declares an empty public class with no fields or methods.
 */
package com.selsalor.mr.hug.util;

public class LoadingAinm {

}
