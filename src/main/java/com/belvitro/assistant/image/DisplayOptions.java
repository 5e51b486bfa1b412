package com.belvitro.assistant.image;

import com.d.a.b.c.d_2;
import com.d.a.b.c_2;

public class DisplayOptions {

	/**
	 * Both option sets are built once here and shared by every caller.
	 */
	private static c_2 defaultOptions = new c_2.a_2().b(true).c(true).d();  
	private static c_2 roundedOptions = new c_2.a_2().b(true).c(true).a(new d_2(10)).d();
	
		public static c_2 getDefaultOptions(){
			return defaultOptions; 
		}
		public static c_2 getRoundedOptions(){
			return roundedOptions;
		}
}
