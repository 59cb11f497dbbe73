package com.fenritro.emqapp2.ui.widget.appwidget;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Target of the rate widget receiver's enqueueWork calls; the work is dropped.
 */
public class AppWidgetJobIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Enqueued work needs no further handling here.
    }
}
