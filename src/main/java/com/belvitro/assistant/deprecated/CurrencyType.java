/*
 * Enumerates four currency kinds; toString returns each one's Chinese display label.
 */
package com.belvitro.assistant.deprecated;

@Deprecated
public enum CurrencyType {
	KDIAMOND("K钻"), GIFT("礼券"), KCOIN("K币"), RMB("元");
	private String label;

	private CurrencyType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
	
}
