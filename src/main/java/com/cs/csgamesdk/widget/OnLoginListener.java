/*
 * Callback interface for a sign-up or a platform sign-in, each returning a boolean.
 */
package com.cs.csgamesdk.widget;

import java.util.HashMap;

public interface OnLoginListener {
    public boolean onSignUp(UserInfo user);
    public boolean onSignin(String platform, HashMap<String, Object> user);
}
