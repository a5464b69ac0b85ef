/*
 * Empty class: it declares no fields or methods.
 */
package com.cs.csgamesdk.util;

public class AutoLogin {
}
