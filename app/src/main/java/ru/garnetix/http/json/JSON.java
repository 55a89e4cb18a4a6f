/*
 * Wraps an org.json JSONObject so that reads never throw: an absent key or a JSON null returns 0,
 * false or null, and a value of the wrong type prints its stack trace and returns the same
 * default. Both constructors fill a list of key names from the object's key iterator, and keys()
 * returns that list. Nested objects and arrays come back wrapped as this package's JSON and
 * JSONArray, so callers can walk a response without handling JSONException.
 */
package ru.garnetix.http.json;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSON {
	private JSONObject object;
	/**
	 * Filled only in the constructors, so a key added later through setString does not appear in
	 * keys().
	 */
	private ArrayList<String> keys;
	public JSON(JSONObject object) {
		this.object = object;
		keys = new ArrayList<String>();
		Iterator<String> i = this.object.keys();
		while (i.hasNext())
			keys.add(i.next());
	}

	/**
	 * Text that fails to parse leaves an empty object with no keys, so every getter then returns
	 * its default.
	 */
	public JSON(String s) {
		try {
			this.object = new JSONObject(s);
			keys = new ArrayList<String>();
			Iterator<String> i = this.object.keys();
			while (i.hasNext())
				keys.add(i.next());
		} catch (JSONException e) {
			e.printStackTrace();
			this.object = new JSONObject();
			keys = new ArrayList<String>();
		}
	}
	
	public  int size(){
		return object.length();
	}
	
	/**
	 * isNull is true both for a missing key and for a JSON null, and both give 0. A value that
	 * cannot be read as an int also ends as 0 after the trace.
	 */
	public Integer getInt(String key) {
		int result = 0;

		if(object.isNull(key))
			return 0;
		try {
			result = object.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public long getLong(String key) {
		long result = 0;

		if(object.isNull(key))
			return 0;
		try {
			result = object.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both an empty string and the literal text "null" are turned into null, so a caller cannot
	 * tell them apart from a missing key.
	 */
	public String getString(String key) {
		String result = null;
		
		if(object.isNull(key))
			return null;
		
		try {
			result = object.getString(key);
			if(result.equals("")) {
				result = null;
                            }
                        else if(result.equals("null")) {
				result = null;
                            }
                   
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setString(String key, String val){
		try {
			object.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A key that is present but holds JSON null also counts as not contained.
	 */
	public boolean contains(String key) {
		return !object.isNull(key);
	}

        /**
         * When getBoolean rejects the value, the catch falls back to getInt, so 1 becomes true and
         * any other number false. A value that is not a number also fails getInt, which prints and
         * returns 0, giving false.
         */
        public Boolean getBoolean(String key){
            
            if(object.isNull(key)){
                return false;
            }
            boolean result = false;
            
            try{
                result = object.getBoolean(key);
            }catch(JSONException e){
                int d = getInt(key);
                if(d == 1){
                    result = true;
                }
            }
           
            return result;
        }
    
	public float getFloat(String key) {
		float result = 0;

		if(object.isNull(key))
			return 0;
		try {
			// The value is read as a double and narrowed to float, so precision beyond float is
			// lost.
			result = (float) object.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public JSONArray getArray(String key) {
		JSONArray array = null;
		if(object.isNull(key))
			return null;
		try {
			// Returns null both for a null or missing key and, after the trace, for a value that
			// is not an array.
			array = new JSONArray(object.getJSONArray(key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	public String toString() {
		return object.toString();
	}

	public JSON getJSONObject(String key) {
		JSON res = null;
		if(object.isNull(key))
			return null;
		try {
			res = new JSON(object.getJSONObject(key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns the internal list itself, so changes a caller makes to it show up in later calls.
	 */
	public ArrayList<String> keys() {
		return keys;
	}
}
