/*
 * Loads app settings from a server and copies JSON onto plain objects by reflection. fetchConfig
 * and fetchConfigAsync build a URL from JSONConfig.URL plus a channel/version tag, call
 * HttpUtils.httpGet, and fill the shared JSONConfig._instance through jsonToObject. After a
 * successful parse, the async path fills Constant.imageIds from drawable fields and groups them
 * into pages in Constant.listGrid, then signals the handler. objectToJson and jsonToObject walk
 * public instance fields, recursing into nested objects and object arrays, which travel as nested
 * JSON text.
 */
package com.belvitro.assistant.util;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器加载配置信息
 */
public class ConfigLoader {
	/**
	 * 从服务端获取配置信息
	 * @return 获取并解析成功返回true，否则返回false
	 */
	public static boolean fetchConfig(HttpClient httpClient)
	{
		// bResult becomes true once the "data" text has been handed to jsonToObject; an empty
		// response or any exception leaves it false.
		boolean bResult = false;
		try {
			// The tag comes from buildChannelVersion; if that fails it is empty and the URL ends
			// with "?param=".
			String url = JSONConfig.URL + "?param=" + buildChannelVersion();
			String suffix = "/assistant/json/config.list";
			// An empty string from httpGet is treated as no response.
			String res = HttpUtils.httpGet(url, suffix);
			if (!"".equals(res)) {
				JSONObject jsobj = new JSONObject(res);
				// Only the "data" member is mapped onto the shared config; getString throws when
				// it is absent, which ends in the catch.
				String szData = jsobj.getString("data");
				jsonToObject(szData, JSONConfig._instance);
				bResult = true;
			}
		} catch (Exception e) {
			// 失败由返回值表示
		}
		return bResult;
	}
	
	/***
	 * 生成渠道号加版本号的组合字符串
	 * @return 渠道号加版本号的组合字符串
	 */
	static String buildChannelVersion() {
		// Starts empty so that any failure returns "" rather than null.
		String channelVersion = "";
		try {
			ApplicationInfo appInfo = MyApplication.instance.getPackageManager().getApplicationInfo(MyApplication.instance.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data or no UMENG_CHANNEL entry this line throws, and the
			// method returns the empty string.
			String channelId = appInfo.metaData.get("UMENG_CHANNEL").toString();
			PackageInfo pi = MyApplication.instance.getPackageManager().getPackageInfo(MyApplication.instance.getPackageName(), 0);
			String appName = pi.applicationInfo.loadLabel( MyApplication.instance.getPackageManager()).toString();
			String version = pi.versionName;
			int versionCode = pi.versionCode;
			// Only channel and versionCode are used, e.g. channel "abc" with versionCode 12 gives
			// "abc_12".
			channelVersion = channelId + "_" + versionCode ;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return channelVersion;
	}
	
	/**
	 * 从服务端获取配置信息，结果通过handler通知：1为成功，2为失败
	 */
	public static void fetchConfigAsync(final HttpClient httpClient, final SharedPreferences sp, final Handler handler)
	{
		// The request runs on a new thread so the caller is not blocked; results come back only as
		// handler messages, 1 on success and 2 on failure.
		Thread t = new Thread() {
			@Override
			public void run() {
				// Same address as fetchConfig, but the tag is sent as "channel".
				String url = JSONConfig.URL + "?channel=" + buildChannelVersion();
				
				String suffix = "/assistant/json/config.list";
				String res = HttpUtils.httpGet(url, suffix);
				if ("".equals(res)) {
					handler.obtainMessage(2).sendToTarget();
					return;
				}
				LogUtil.debug("JSONConfig", res);
				// Unlike fetchConfig, the whole response body is mapped, not a "data" member.
				if (!jsonToObject(res, JSONConfig._instance)) {
					handler.obtainMessage(2).sendToTarget();
					return;
				}
				// Ids must be filled before the grid is built, since buildImageGrid reads
				// Constant.imageIds.
				loadImageIds();
				buildImageGrid();
				handler.obtainMessage(1).sendToTarget();
			}
			// Looks up drawables by a three-digit zero-padded name, e.g. index 7 gives "f007", 42
			// gives "f042", 123 gives "f123". A missing field or an index past the end of imageIds
			// is caught and logged, and that slot keeps its old value.
			private void loadImageIds() {
				for (int i = 0; i < Constant.imageCount; i++) {
					try {
						if (i < 10) {
							// get(null) reads the static field; its value is turned into an int
							// through its string form.
							int imageIdValue = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
							Constant.imageIds[i] = imageIdValue;
						} else if (i < 100) {
							int imageIdValue = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + i).get(null).toString());
							Constant.imageIds[i] = imageIdValue;
						}
						else {
							int imageIdValue = Integer.parseInt(R.drawable.class.getDeclaredField("f" + i).get(null).toString());
							Constant.imageIds[i] = imageIdValue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Rebuilds listGrid from scratch, splitting every imageIds entry into pages; e.g. with
			// a page size of 21 and 50 ids the pages hold 21, 21 and 8 entries. Each entry maps
			// "image" to the resource id and "str" to the same padded name used for lookup.
			private void buildImageGrid() {
				Constant.listGrid = new ArrayList<ArrayList<HashMap<String, Object>>>();
				for (int i = 0; i < Constant.imageIds.length; i++) {
					// imagePageSize must be positive. A new page starts at each multiple of it, so
					// page i/imagePageSize exists before the entry is added below.
					if (i % Constant.imagePageSize == 0) {
						ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
						Constant.listGrid.add(list);
					}
					
					HashMap<String, Object> map = new HashMap<String, Object>();
					String str = "";
					if (i < 10) {
						str = "f00" + i;
					} else if (i < 100) {
						str = "f0" + i;
					} else {
						str = "f" + i;
					}
					map.put("image", Constant.imageIds[i]);
					map.put("str", str);
					Constant.listGrid.get(i/Constant.imagePageSize).add(map);
				}
			}
		};
		t.start();
	}
	
	
	/**
	 * 将JSON字符串解析为一个Map的二维表,其中Map的键为key1=value1,key2=value2,key4=value4...的key值，值为value1,value2,value3...
	 * @param jsonString JSON字符串
	 * @return 解析出的Map，出错时返回null
	 */
	public static Map<String, String> jsonToMap(String jsonString)
	{
		// Stays null on a parse error, so callers can tell bad JSON (null) from an empty object
		// (empty map).
		Map<String, String> map = null;
		try{
			JSONObject json = new JSONObject(jsonString);
			@SuppressWarnings("unchecked")
			Iterator<String> keyIter= json.keys();
	        String key;
	        String value;
	        
	        map = new HashMap<String, String>();
			
			for( ; keyIter.hasNext(); ) 
		    {
		        key = (String)keyIter.next();
		        // Every value is read as text, whatever its JSON type.
		        value = json.getString(key);
		        map.put(key, value);
		    }
		} catch(JSONException e)
		{
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/*
	 * 将一个对象类型对象或基类类型对象转化为JSON字符串对象
	 */
	public static String objectToJson(Object o)
	{
		if (o == null)
			return null;
		Class<? extends Object> ty;
		ty = o.getClass();
		// getFields returns only public fields, inherited ones included.
		Field[] fields = ty.getFields();
		
		JSONObject jsobj = new JSONObject();
		
		// With no public fields, arrays become JSON array text and are returned at once; other
		// objects fall through and produce "{}".
		if (fields.length == 0) 
		{
			//若为基类类型 或引用数组则直接返回值
			if (ty.isArray() || ty.isPrimitive()) {
				JSONArray jsarray = new JSONArray();
				if (ty.isArray()) {
					int len = Array.getLength(o);
					Class<?> itemtype = ty.getComponentType();
					for (int j = 0; j < len; j++) {
						Object itemobj = Array.get(o, j);
						String szItem;
					
						// String items are stored as they are; other items are converted
						// recursively and stored as strings.
						if (itemtype == String.class) {
							//若字符串数组则先转换称字符串
							szItem = itemobj.toString();
						} else {
							//其他类型数组递归调用
							szItem = objectToJson(itemobj);
						}
						try {
							jsarray.put(j, szItem);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					return jsarray.toString();
				}
				else if (ty.isPrimitive()) {
					//若为基类类型 或引用数组则直接返回值
					return o.toString();
				}
			}
		}
		
		for(int i = 0; i < fields.length; i++)
		{
			// Static fields are skipped so that class-level constants are not written.
			if ((fields[i].getModifiers() & Modifier.STATIC) != 0)
			{
				//若字段是类变量，过滤掉这个字段
				continue;
			}
			try {
				Class<?> typ = fields[i].getType();
				String fieldName = fields[i].getName();
				
				if (typ == int.class) 
				{
					int value = fields[i].getInt(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == long.class) 
				{
					long value = fields[i].getLong(o);
					jsobj.put(fieldName, value);
				}
				else if (typ == short.class) 
				{
					short value = fields[i].getShort(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == byte.class) 
				{
					byte value = fields[i].getByte(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == char.class) 
				{
					char value = fields[i].getChar(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == float.class) 
				{
					float value = fields[i].getFloat(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == double.class) 
				{
					double value = fields[i].getDouble(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == boolean.class) 
				{
					boolean value = fields[i].getBoolean(o);
					jsobj.put(fieldName, value);
				} 
				else if (typ == String.class) 
				{
					// A null String field is written as "" rather than left out.
					String value = "";
					Object obj = fields[i].get(o);
					if (obj != null)
						value = obj.toString();
					jsobj.put(fieldName, value);
				} else if (typ.isArray()) {
					Object obj = fields[i].get(o);
					if (obj != null)
					{
						JSONArray jsarray = new JSONArray();
						int len = Array.getLength(obj);
						Class<?> itemtype = typ.getComponentType();
						// Arrays of the boxed types listed here are treated like primitive arrays,
						// and their items are put as plain values.
						boolean isPrim = itemtype.isPrimitive();
						if (!isPrim)
						{
							if (itemtype==Character.class || itemtype==Byte.class ||itemtype ==Short.class||
								itemtype==Integer.class || itemtype==Long.class || itemtype==Float.class  ||
									itemtype==Double.class )
								isPrim = true;
						}
						for (int j = 0; j < len; j++) {
							Object itemobj = Array.get(obj, j);
							if (isPrim) {
								jsarray.put(j, itemobj);
							}
							else {
								String szItem = objectToJson(itemobj);
								jsarray.put(j, szItem);
							}
						}
						// Primitive-like arrays become a real JSON array; object arrays are stored
						// as the array's JSON text, i.e. a string value.
						if (isPrim)
							jsobj.put(fieldName, jsarray);
						else {
							String value = jsarray.toString();
							jsobj.put(fieldName, value);
						}
					}
				}
				else if (typ.isPrimitive() || typ.isArray())
				{
					return null;
				}
				else
				{
					// Any other field type is converted recursively and stored as a JSON string.
					Object obj = fields[i].get(o);
					String value = objectToJson(obj);
					jsobj.put(fieldName, value);
				}
			} catch (IllegalArgumentException e) {
				// Reflection errors abandon the whole object and return null, while a
				// JSONException only drops that one field.
				e.printStackTrace();
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsobj.toString();
	}
	
	/**
	 * 由字符串变换为基类
	 * @param cls 需要转换的基类型
	 * @param str 数据字符串
	 * @return 转换后的值，不支持的类型返回null
	 */
	static Object parseValue(Class cls, String str)
	{
		// Only int, long, short, float and double are handled; other types give null. Malformed
		// text throws NumberFormatException to the caller.
		if (cls == int.class)
		{
			return Integer.valueOf(Integer.parseInt(str));
		}
		else if (cls == long.class)
		{
			return Long.valueOf(Long.parseLong(str));
		}
		else if (cls == short.class)
		{
			return Short.valueOf(Short.parseShort(str));
		}
		else if (cls == float.class)
		{
			return Float.valueOf(Float.parseFloat(str));
		}
		else if (cls == double.class)
		{
			return Double.valueOf(Double.parseDouble(str));
		}
		
		return null;
	}

	/**
	 * 将JSON字符串解析为一个基类对象
	 * @param jsonString JSON格式字符串
	 * @param o 用来装载数据的对象，以默认构造函数对它进行初始化
	 * @return 参数为空或JSON格式错误时返回false，否则返回true
	 */
	public static boolean jsonToObject(String jsonString, Object o)
	{
		if (o == null)
			return false;
		
		Class<? extends Object> ty;
		ty = o.getClass();
		// Only public fields can be filled; other state of o is left untouched.
		Field[] fields = ty.getFields();
		
		// A null string returns false with no field changed.
		if (jsonString == null)
			return false;
		
		JSONObject jsobj = null;
		
		try{
			jsobj = new JSONObject(jsonString);
		} catch(JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		
		String fieldName = "";
		
		// Each field's errors are caught separately, so the remaining fields are still set and the
		// method returns true once the top-level JSON has parsed.
		for(int i = 0; i < fields.length; i++)
		{
			if ((fields[i].getModifiers() & Modifier.STATIC) != 0)
			{
				//若字段是类变量，过滤掉这个字段
				continue;
			}
			try {
				Class<?> typ = fields[i].getType();
				fieldName = fields[i].getName();
				
				// A field with no matching key throws JSONException here; it is logged and the
				// field keeps its current value.
				String jsonValue = jsobj.getString(fieldName);
				if (typ == int.class)
				{
					int val = Integer.parseInt(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == long.class)
				{
					long val = Long.parseLong(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == short.class)
				{
					short val = Short.parseShort(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == byte.class)
				{
					byte val = Byte.parseByte(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == char.class)
				{
					// Only the first character of the text is kept.
					char val = jsonValue.charAt(0);
					fields[i].set(o, val);
				}
				else if (typ == float.class)
				{
					float val = Float.parseFloat(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == double.class)
				{
					double val = Double.parseDouble(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == boolean.class)
				{
					// parseBoolean gives true only for "true" in any letter case; any other text
					// gives false.
					boolean val = Boolean.parseBoolean(jsonValue);
					fields[i].set(o, val);
				}
				else if (typ == String.class)
				{
					fields[i].set(o, jsonValue);
				}
				else if (typ == String[].class)
				{
					// An empty string leaves the array field as it was.
					if ( "".equals(jsonValue) ) {
						continue;
					}
					JSONArray jsarray = new JSONArray(jsonValue);
					int len = jsarray.length();
					String[] o2 = new String[len];
					for (int j = 0; j < len; j++) {
						String itemString = jsarray.get(j).toString();
						Array.set(o2, j, itemString);
					}
					fields[i].set(o, o2);
				}
				else if ( typ.getName().substring(0, 2).equals("[L") )
				{
					if ( "".equals(jsonValue) ) {
						continue;
					}
					JSONArray jsarray = new JSONArray(jsonValue);
					int len = jsarray.length();
					Class<?> itemtype = typ.getComponentType();
 
					Object o2 = Array.newInstance(itemtype, len);
					for (int j = 0; j < len; j++) {
						String itemString = jsarray.get(j).toString();
						Object newobj = itemtype.newInstance();
						jsonToObject(itemString, newobj);
						
						Array.set(o2, j, newobj);
					}
					fields[i].set(o, o2);
				}
				else if (typ.isArray()) 
				{
					// Remaining arrays have primitive components, and each item goes through
					// parseValue; e.g. a long[] field with "[1,2]" becomes {1, 2}. For component
					// types parseValue does not cover, it returns null, Array.set throws
					// IllegalArgumentException, and the field keeps its old value.
					JSONArray jsarray = new JSONArray(jsonValue);
					int len = jsarray.length();
					Class<?> itemtype = typ.getComponentType();
					
					Object o2 = Array.newInstance(itemtype, len);
					for (int j = 0; j < len; j++) {
						String itemString = jsarray.get(j).toString();
						
						Object obj = parseValue(itemtype, itemString);
						
						Array.set(o2, j, obj);
					}
					fields[i].set(o, o2);
				} 
				else {
					if ( "".equals(jsonValue) ) {
						continue;
					}
					// The nested object needs an accessible no-arg constructor; otherwise the
					// exception is caught and logged.
					Object o2 = typ.newInstance();
					jsonToObject(jsonValue, o2);
					fields[i].set(o, o2);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				// JSON errors are logged at verbose level with the field name, the message and the
				// whole input string rather than a stack trace.
				String str = String.format("%s-field:%s,json:%s", fieldName, e.getMessage(), jsonString);
				Log.v("JSONException", str);
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

		return true;
	}
}
