/*
 * Converts response text into T; any exception it throws is turned into onFailure by
 * JAsyncHttpResponseHandler.
 */
package com.cs.csgamesdk.http.parserinterface;

public interface BaseParser<T> {
	T parse(String text) throws Exception;
}
