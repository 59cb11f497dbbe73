package com.fenritro.emqapp;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;

import app.recipient.LayoutModelRepository;
import app.util.SharePrefsUtil;

/**
 * The manifest's EmqApplication as a new process starts it. Robolectric gives each test a new
 * application in the same JVM, where the app's singletons would otherwise keep the previous test's
 * preferences and client; a phone starts them afresh with the process. robolectric.properties names
 * this class.
 */
public class FreshProcessApplication extends EmqApplication {

    @Override
    public void onCreate() {
        SharePrefsUtil.instance = null;
        LayoutModelRepository.instance = null;
        try {
            java.lang.reflect.Field client = ApiManager.class.getDeclaredField("mInstance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
