package com.belvitro.assistant.util;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncTaskCompat<Params, Progress, Result>{

	Thread thread;
	InternalHandler handler = new InternalHandler();



	/**
	 * An overrideable method called in UI thread after background computation
	 * finished.
	 * 
	 * @param result
	 *            of background computation.
	 */
	protected abstract void onPostExecute(Result result);

	/**
	 * Background computation.
	 * 
	 * @param params
	 *            Arguments for computation.
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * An overrideable method called in UI thread to notify that something is
	 * updated.
	 * 
	 * @param values
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * start a task and runs it asynchronously.
	 * 
	 * @param params
	 *            Arguments for computation
	 */
	public void execute(final Params... params) {
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Result result = doInBackground(params);
				handler.obtainMessage(MESSAGE_POST_RESULT, result)
						.sendToTarget();

			}
		});
		thread.start();
	}

	/**
	 * update the status of task
	 * 
	 * @param values
	 *            Updated progresses.
	 */
	protected final void publishProgress(Progress... values) {
		handler.obtainMessage(MESSAGE_POST_PROGRESS, values).sendToTarget();
	}

	class InternalHandler extends Handler {


		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				// There is only one result
				Result result = (Result) msg.obj;
				onPostExecute(result);
				break;
			case MESSAGE_POST_PROGRESS:
				Progress[] values = (Progress[]) msg.obj;
				onProgressUpdate(values);
				break;
			}
		}
	}

	private static final int MESSAGE_POST_RESULT = 1;
	private static final int MESSAGE_POST_PROGRESS = 2;

}
