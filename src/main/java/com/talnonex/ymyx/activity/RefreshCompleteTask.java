/*
 * AsyncTask that waits about 100 ms on a worker thread and then ends the pull-to-refresh state on
 * the UI thread. Its result is always null.
 */
package com.talnonex.ymyx.activity;

import android.os.AsyncTask;

class RefreshCompleteTask extends AsyncTask<Void, Void, String[]> {
        final ActUserMainInfo activity;

        RefreshCompleteTask(ActUserMainInfo activity) {
            this.activity=activity;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // onPostExecute runs on the UI thread, which the view call onRefreshComplete needs.
            finishRefresh(result);
        }

        protected void finishRefresh(String[] result) {
            activity.pullToRefreshList.onRefreshComplete();
            super.onPostExecute(result);
        }

        @Override
        protected String[] doInBackground(Void... arg0) {
            return waitBriefly(arg0);
        }

        protected String[] waitBriefly(Void... arg0) {
            String[] s = null;
            try {
                // An interrupt only cuts the wait short; the refresh is still completed.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            return s;
        }
    }
