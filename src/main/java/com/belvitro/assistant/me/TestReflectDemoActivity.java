/*
 * Demo screen whose button methods, which take a View so they can act as click handlers, call
 * methods on the inherited JS interface object by name. invokeByReflection looks up a public
 * method on jsInterfaceClass, splits a comma-separated argument string, converts each part to the
 * matching parameter type and invokes the method on jsInterface. Both of those come from
 * ReflectiveWebActivity. Any failure during lookup, conversion or the call is printed and
 * swallowed, so callers get no result or error.
 */
package com.belvitro.assistant.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.ReflectiveWebActivity;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import org.json.JSONArray;

public class TestReflectDemoActivity extends ReflectiveWebActivity {
	/*
	 * PK系统：JS接口
	 */
	public static final String MARKER = "{zfkjpk}";

	/**
	 * Holds the last method resolved. Each call overwrites it, and lookups never read it back.
	 */
	private Method cachedMethod;

	@SuppressLint("JavascriptInterface")
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_reflectdemo);  
        ViewScaleHelper.scaleViewTree(getResources(), getWindow().getDecorView(), false);
        findViewById(R.id.txtback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TestReflectDemoActivity.this.finish();
			}
		});
    }

	public void toMineHeadChange(View v){
		// A null argument string takes the no-argument path.
		invokeByReflection("toMineHeadChange", null);
	}

	public void toPkGameexercise(View v){
		// The single part "13" is converted to whatever type the target method's parameter has.
		invokeByReflection("toPkGameexercise", "13");
	}

	public void toPKPkGamesend(View v){
		invokeByReflection("toPKPkGamesend", "13");
	}

	public void toShare(View v){
		// Splitting on commas turns this into four string arguments, so none of the parts may
		// itself contain a comma.
		String parametersStr="分享标题,http://hao.360.cn/?wd_xp1,分享内容,http://img3.redocn.com/20110418/20110416_6ad206b20544a083fdb0B6Kj0dud4sro.jpg";
	    String methodStr="share";
		invokeByReflection(methodStr, parametersStr);
	}

    /**
     * 按名称反射调用JS接口对象的方法
     * @param methodStr 方法字符串
     * @param parametersStr 以逗号分隔的参数字符串，为空时调用无参方法
     */
    public  void invokeByReflection(String methodStr,String parametersStr) {
        if(methodStr==null||"".equals(methodStr)) {
            return;
        }
        try {
        	if(parametersStr==null||"".equals(parametersStr)){
        		// Finds only a public no-argument method. A missing one throws
        		// NoSuchMethodException, which is caught below.
        		this.cachedMethod = jsInterfaceClass.getMethod(methodStr);
                this.cachedMethod.invoke(jsInterface);
                return;
        	}
        	// split drops trailing empty parts, so "a,," yields just ["a"].
        	String[] strings=parametersStr.split(",");
        	Method[] methods=jsInterfaceClass.getMethods();
        	// The first method whose name matches is used. When overloads exist, which one comes
        	// first depends on getMethods, whose order is unspecified.
        	for(int i=0;i<methods.length;i++){
        		if(methodStr.equals(methods[i].getName().toString())){
        			Class<?>[] types=methods[i].getParameterTypes();
        			Object[] os=new Object[types.length];
        			for(int j=0;j<types.length;j++){
        	            // Parts beyond the parameter count are ignored. With fewer parts than
        	            // parameters this index throws, the exception is caught, and nothing is
        	            // invoked.
        	            String jsonValue=strings[j];
        	            Class<?> typ=types[j];
        	            //基础类型
        	            if (typ == int.class) {
        	            	// For example, "13" becomes the int 13. A non-numeric part throws
        	            	// NumberFormatException, which is caught like any other failure.
        	            	int val = Integer.parseInt(jsonValue);
        	            	os[j] = val;
        	            } else if (typ == long.class) {
        	                long val = Long.parseLong(jsonValue);
        	                os[j]= val;
        	            } else if (typ == short.class) {
        	                short val = Short.parseShort(jsonValue);
        	                os[j]= val;
        	            } else if (typ == byte.class) {
        	                byte val = Byte.parseByte(jsonValue);
        	                os[j]= val;
        	            } else if (typ == char.class) {
        	                // Only the first character is used, and an empty part throws.
        	                char val = jsonValue.charAt(0);
        	                os[j]= val;
        	            } else if (typ == float.class) {
        	                float val = Float.parseFloat(jsonValue);
        	                os[j]= val;
        	            } else if (typ == double.class) {
        	                double val = Double.parseDouble(jsonValue);
        	                os[j]= val;
        	            } else if (typ == boolean.class) {
        	                // parseBoolean yields true only for "true" in any letter case. Any
        	                // other text gives false.
        	                boolean val = Boolean.parseBoolean(jsonValue);
        	                os[j]= val;
        	            } else if (typ == String.class) {
        	                os[j]=jsonValue;
        	            }
        	            else if(typ==String[].class){
        	            	// The part is parsed as JSON array text, such as ["x"]. Because parts
        	            	// come from a comma split, each holds at most one element. An empty
        	            	// part leaves the argument null.
        	            	if(!"".equals(jsonValue)){
        	            		JSONArray jsarray = new JSONArray(jsonValue);  
                                int len = jsarray.length();
                                String[] o= new String[len];  
                                for (int k = 0; k < len; k++) {  
                                    String itemString = jsarray.get(k).toString();  
                                    Array.set(o, k, itemString); 
                                }
        	            		os[j]=o;
        	            	}
        	            }else if(typ.getName().substring(0,2).equals("[L")){
        	            	// 对象数组参数不做转换，保持为null
        	            }
        			}
        			// Re-resolves by the exact parameter types just converted, so the invoked
        			// method matches the arguments built for it.
        			this.cachedMethod = jsInterfaceClass.getMethod(methodStr,types);
                    this.cachedMethod.invoke(jsInterface,os);
                    return;
        		}
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
