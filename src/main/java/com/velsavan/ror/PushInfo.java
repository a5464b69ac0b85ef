/*
 * Holds one local push entry and converts it to and from a JSON object with the keys pushType,
 * time, title and content.
 */
package com.velsavan.ror;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条本地推送：pushType "0" 每天 time(HH:mm:ss)，"1" 一次 time(yyyy-MM-dd HH:mm:ss)
 */
public class PushInfo {
	private String pushType;
	private String time;
	private String title;
	private String content;

	public PushInfo parseJSON(JSONObject json) {
		// optString turns a missing key into an empty string, and the method returns this so it
		// can be chained after new.
		pushType = json.optString("pushType");
		time = json.optString("time");
		title = json.optString("title");
		content = json.optString("content");
		return this;
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			// A null field, as on an object never parsed, leaves its key out, since put with a
			// null value removes the key.
			json.put("pushType", pushType);
			json.put("time", time);
			json.put("title", title);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getPushType() {
		return pushType;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
