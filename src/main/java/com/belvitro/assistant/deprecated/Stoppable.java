/*
 * Declares a single no-argument stop operation for implementers to provide.
 */
package com.belvitro.assistant.deprecated;

@Deprecated
public interface Stoppable {

	void stop();

}
