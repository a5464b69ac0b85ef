/*
 * Declares a public class with no fields or methods.
 */
package com.cs.csgamesdk.widget;

public class UserInfo {
}
