/*
 * Base of the pkservice Recv classes, holding an int result code and jsonstr, and each subclass
 * shown adds an info field of its own type.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvBase {
	public int result;
	public String jsonstr;

}
