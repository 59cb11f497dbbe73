/*
 * Boots the app under Robolectric and checks three things that break when the manifest or
 * resources go wrong: the package name, the app_name string, and the activity that answers a
 * launcher intent limited to this package. If no launcher activity resolves, resolveActivity
 * returns null and the test fails with a NullPointerException rather than an assertion.
 */
package com.fenritro.emqapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fails when the app's manifest, resources or R stop loading. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestAndResourcesLoad() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("com.fenritro.emqapp", app.getPackageName());
        assertEquals("Money Transfer", app.getString(R.string.app_name));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals("com.fenritro.emqapp2.ui.tutorial.EntryActivity2", info.activityInfo.name);
    }
}
