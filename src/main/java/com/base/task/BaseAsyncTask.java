package com.base.task;

import android.os.AsyncTask;

/**
 * The app's background task: doInBackground off the main thread, onPostExecute on it.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
