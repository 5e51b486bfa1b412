/*
 * Builds the statistics upload URL by joining the configured root and action strings.
 */
package com.belvitro.assistant.net;

import com.belvitro.assistant.config.JSONConfig;

public class ConfigStatistics extends StatisticsUploader{
	@Override
	public String getUrl() {
		return  JSONConfig._instance.root   + JSONConfig._instance.action;
	}
}
