/*
 * Its DATA type has no fields, so only the ProtocolBase fields carry values.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class DelGoodRecord extends ProtocolBase {
	public static class DATA implements Serializable {
		 
	}
	
	public DATA data;
}
