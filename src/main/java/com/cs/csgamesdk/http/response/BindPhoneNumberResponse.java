/*
 * Bind-phone reply with only the status and msg inherited from Response.
 */
package com.cs.csgamesdk.http.response;

public class BindPhoneNumberResponse extends Response {
}
