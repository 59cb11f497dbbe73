package com.fenritro.emqapp.more;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


/** Job 31: the membership page (More tab) shows the customer's level and points, and the app version. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void moreTabShowsLevelAndPointsAndAboutShowsVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The back office has granted twelve rewards (one point each), one of them already expired.
        Activity tabs = MoreScreens.more(MoreScreens.signedIn("0916000002", customer -> {
            JsonArray rewards = new JsonArray();
            for (int i = 0; i < 12; i++) {
                JsonObject reward = new JsonObject();
                reward.addProperty("created", "2026-01-01T00:00:00Z");
                reward.addProperty("customer", customer.get("code").getAsString());
                reward.addProperty("expires", i == 0 ? "2020-01-01T00:00:00Z" : "2099-01-01T00:00:00Z");
                reward.add("info", new JsonObject());
                rewards.add(reward);
            }
            customer.add("rewards", rewards);
        }));
        List<String> texts = AppRun.visibleTexts(tabs);
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.membership_reward_level_silver)));
        assertTrue(texts.toString(), texts.contains("11"));

        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.about_app_version, version)));
    }
}
