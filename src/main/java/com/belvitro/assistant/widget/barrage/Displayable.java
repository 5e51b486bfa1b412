package com.belvitro.assistant.widget.barrage;

/**
 * A displayable object.
 * 
 * 
 */
public interface Displayable {

	/**
	 * In BarrageItem this adds the view to its container and starts the animation.
	 */
	public void start2();
}
