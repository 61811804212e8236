/*
 * Reads one top-level value from a JSON object string, and returns a fixed default instead of
 * throwing when the text is null, has no "{" or fails to parse.
 */
package com.qualelio.taohomework.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
	
		 /**
	     * json的key得到对应的boolean值.
	     * 
	     * @param content
	     *            json内容
	     * @param key
	     *            关键字
	     * @return key匹配得到的值
	     */
	    public static boolean getBoolean(String content, String key) {
	        boolean result = false;
	        // Text without a brace, such as "true", is not parsed and gives false.
	        if ((content != null) && (content.indexOf("{") >= 0)) {
	            try {
	                JSONObject json = new JSONObject(content);
	                result = json.optBoolean(key);
	            } catch (JSONException e) {
	            	result = false;
	            }
	        }
	        return result;
	    }
	 /**
     * json的key得到对应的string值.
     * 
     * @param content
     *            json内容
     * @param key
     *            关键字
     * @return key匹配得到的值
     */
    public static String getString(String content, String key) {
        String result = "";
        if ((content != null) && (content.indexOf("{") >= 0)) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing key gives the empty string from optString.
                result = json.optString(key);
                if (result == null) {
                    result = "";
                }
            } catch (JSONException e) {
            	result = "";
            }
        }
        return result;
    }

    /**
     * json的key得到对应的int类型值.
     * 
     * @param content
     *            json内容
     * @param key
     *            关键字
     * @return key匹配得到的值
     */
    public static int getInt(String content, String key) {
        // The defaults differ: unparseable text gives -1, but a parsed object without the key
        // gives 0 from optInt, so {"a":1} asked for "b" returns 0.
        int result = -1;
        if ((content != null) && (content.indexOf("{") >= 0)) {
            try {
                JSONObject json = new JSONObject(content);
                result = json.optInt(key);
            } catch (JSONException e) {
                result = -1;
            }
        }
        return result;
    }
}
