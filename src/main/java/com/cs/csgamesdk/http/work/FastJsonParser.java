/*
 * BaseParser that maps JSON text onto the given class with fastjson.
 */
package com.cs.csgamesdk.http.work;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.parserinterface.BaseParser;

public class FastJsonParser<T> implements BaseParser<T> {

	private Class<T> mClass;

	public FastJsonParser(Class<T> clazz) {
		this.mClass = clazz;
	}

	@Override
	public T parse(String text) throws Exception {
		// For String the raw text is returned unparsed, so callers can ask for the body as it is.
		if (mClass == String.class) {
			return mClass.cast(text);
		}
		T data = JSON.parseObject(text, mClass);
		// A null result becomes an exception, which the response handler reports as onFailure.
		if (data == null) {
			throw new Exception("empty response");
		}
		return data;
	}
}
