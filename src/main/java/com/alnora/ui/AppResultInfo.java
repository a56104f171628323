/*
 * Declares an empty class with no fields or methods.
 */
package com.alnora.ui;

public class AppResultInfo {

}
