/*
 * Static wrappers that pass their arguments straight to Android P calls. They build
 * PrecomputedText parameters from a TextPaint, tag a RemoteInput result intent with its source,
 * and set foreground importance or a required network on a JobInfo.Builder.
 */
package com.valmenex;

import android.app.RemoteInput;
import android.app.job.JobInfo;
import android.content.Intent;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Helper for Android P+ APIs.
 */
public abstract class AndroidApiHelper {

    public static PrecomputedText.Params.Builder newPrecomputedTextParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setRemoteInputResultsSource(int source, Intent intent) {
        // The helper takes the source first, but the platform call takes the intent first.
        RemoteInput.setResultsSource(intent, source);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
