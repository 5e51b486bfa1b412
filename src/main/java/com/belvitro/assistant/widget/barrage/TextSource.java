package com.belvitro.assistant.widget.barrage;

/**
 * A barrage text source that produces the texts.
 * 
 * 
 */
public interface TextSource {
	/**
	 * Returns one text per call; BarrageTextProvider picks one at random.
	 */
	public String nextText();
}
