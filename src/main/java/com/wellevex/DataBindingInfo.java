/*
 * Declares an empty public class with no fields or methods.
 */
package com.wellevex;

public class DataBindingInfo {
}
