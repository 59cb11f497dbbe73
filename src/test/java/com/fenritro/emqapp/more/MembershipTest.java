/*
 * Signs in a customer through a callback that adds twelve rewards to the customer's server record,
 * then opens the More tab. It checks the membership level, the point count and the app version
 * text there. It then opens the voucher list from the gift icon and checks how many rows it has
 * and in what order they come.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.membership.VoucherListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


/**
 * The membership page (More tab) shows the customer's level and points, and the app
 * version; its gift icon lists the rewards as vouchers.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void moreTabShowsLevelPointsVersionAndVouchers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The back office has granted twelve rewards (one point each), one of them already expired.
        Activity tabs = MoreScreens.more(MoreScreens.signedIn("0916000002", customer -> {
            JsonArray rewards = new JsonArray();
            for (int i = 0; i < 12; i++) {
                JsonObject reward = new JsonObject();
                reward.addProperty("created", "2026-01-01T00:00:00Z");
                reward.addProperty("customer", customer.get("code").getAsString());
                // Only the reward with i == 0 has an expiry already in the past; all the others
                // expire far in the future.
                reward.addProperty("expires", i == 0 ? "2020-01-01T00:00:00Z" : "2099-01-01T00:00:00Z");
                JsonObject info = new JsonObject();
                info.addProperty("recipient", "Budi " + i);
                reward.add("info", info);
                rewards.add(reward);
            }
            customer.add("rewards", rewards);
        }));
        List<String> texts = AppRun.visibleTexts(tabs);
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.membership_reward_level_silver)));
        // Twelve rewards minus the expired one leave 11 points, at one point each.
        assertTrue(texts.toString(), texts.contains("11"));

        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        // The expected text is the installed package's versionName put through the
        // about_app_version format.
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.about_app_version, version)));

        // The gift icon lists every reward, the latest expiry first: the expired one comes last.
        tabs.findViewById(R.id.logoutIconAnchor).performClick();
        // The tap opens VoucherListActivity, and settle returns the activity now on top.
        Activity vouchers = AppRun.settle(tabs);
        assertTrue(vouchers.getClass().getName(), vouchers instanceof VoucherListActivity);
        RecyclerView list = vouchers.findViewById(R.id.listView);
        // The adapter holds all twelve rewards, the expired one included.
        assertEquals(12, list.getAdapter().getItemCount());
        texts = AppRun.visibleTexts(vouchers);
        // Index 1 of the texts is the first row's recipient line and index 2 its expiry, so the
        // top row is reward 1 with a far-off expiry.
        assertEquals(texts.toString(), context.getString(R.string.transfer_to, "Budi 1"), texts.get(1));
        assertTrue(texts.toString(), texts.get(2).contains("2099"));
        // Position 11 is the last of the twelve rows. After settling, the last two texts on screen
        // are reward 0's recipient line and its past expiry.
        list.scrollToPosition(11);
        texts = AppRun.visibleTexts(AppRun.settle(vouchers));
        assertEquals(texts.toString(), context.getString(R.string.transfer_to, "Budi 0"), texts.get(texts.size() - 2));
        assertTrue(texts.toString(), texts.get(texts.size() - 1).contains("2020"));
    }
}
