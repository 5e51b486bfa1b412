package com.belvitro.assistant.util;

/**
 * AsyncTaskCompat 的另一个名字。
 */
public abstract class BackgroundTask<Params, Progress, Result> extends
		AsyncTaskCompat<Params, Progress, Result> {
}
