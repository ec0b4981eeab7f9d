/*
 * Answers each crash report only by querying Log.isLoggable for a debug-level tag.
 */
package app.reporting;

import app.callbacks.CrashReport;

import android.util.Log;

public final class DebugReportHandler implements ReportHandler {
    @Override
    public final void onReport(CrashReport r) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }
}
