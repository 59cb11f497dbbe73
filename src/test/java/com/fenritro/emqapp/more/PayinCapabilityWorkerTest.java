/*
 * Runs PayinCapabilityRequestWorker outside WorkManager. run() builds the worker's parameters by
 * hand, starts the worker and waits for its future while driving the main looper. The test runs it
 * for a signed-in customer before and after the server approves a KYC review, expecting success
 * both times and FirebaseManager's isPassKycReviewing to go from false to true.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.firebase.FirebaseManager;
import com.fenritro.emqapp2.workmanager.PayinCapabilityRequestWorker;
import com.google.common.util.concurrent.ListenableFuture;

import android.app.Activity;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/** The pay-in capability worker asks the stand-in for each pay-in country and keeps the KYC-reviewing flag. */
@RunWith(RobolectricTestRunner.class)
public class PayinCapabilityWorkerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    private static ListenableWorker.Result run() throws Exception {
        Executor background = Executors.newSingleThreadExecutor();
        // Random id, no input data, no tags, first attempt; one background thread serves as both
        // the worker's executor and the task executor.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, background, new WorkManagerTaskExecutor(background),
                WorkerFactory.getDefaultWorkerFactory(),
                (context, id, data) -> done(), (context, id, info) -> done());
        ListenableFuture<ListenableWorker.Result> result =
                new PayinCapabilityRequestWorker(RuntimeEnvironment.getApplication(), params).startWork();
        // At most 500 rounds of 20 ms, about 10 s; each round idles the main looper, which under
        // Robolectric runs posted work only when told to.
        for (int i = 0; i < 500 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Blocks if the worker is still running, and throws if it failed.
        return result.get();
    }

    private static ListenableFuture<Void> done() {
        SettableFuture<Void> future = SettableFuture.create();
        future.set(null);
        return future;
    }

    @Test
    public void capableCountrySetsKycReviewing() throws Exception {
        Activity tabs = MoreScreens.signedIn("0916000007");
        assertEquals(ListenableWorker.Result.success(), run());
        assertTrue(!FirebaseManager.Companion.getInstance().isPassKycReviewing());

        // The back office accepts the documents Taiwan asks for: that pay-in country becomes capable.
        AppRun.server.approveKyc("0916000007", "PHL");
        assertEquals(ListenableWorker.Result.success(), run());
        assertTrue(FirebaseManager.Companion.getInstance().isPassKycReviewing());
    }
}
