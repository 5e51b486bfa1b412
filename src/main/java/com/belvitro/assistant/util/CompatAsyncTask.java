package com.belvitro.assistant.util;

/**
 * AsyncTaskCompat 的另一个名字。
 */
public abstract class CompatAsyncTask<Params, Progress, Result> extends
		AsyncTaskCompat<Params, Progress, Result> {
}
