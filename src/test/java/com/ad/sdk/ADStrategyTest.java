package com.ad.sdk;

import com.ne.sdk.SDKHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** ADStrategy as the app starts it: the local file at once, then the network copy. */
@RunWith(RobolectricTestRunner.class)
public class ADStrategyTest {

    private static String channel(int index) {
        return ADStrategy.getFallBackVideoChannel("reward", index).channelName;
    }

    /** Asks for the network copy and waits until the server has answered and the fetch has ended. */
    private static void fetch(AtomicInteger requests, int count) throws InterruptedException {
        ADStrategy.initStrategyConfig();
        for (int i = 0; i < 1000 && requests.get() < count; i++) {
            Thread.sleep(10);
        }
        assertTrue("the server was asked " + requests.get() + " times", requests.get() >= count);
        awaitFetches();
    }

    /** Waits for the strategy's network fetches to end. */
    private static void awaitFetches() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(ADStrategy.class.getName())) {
                    thread.join(10000);
                    break;
                }
            }
        }
    }

    @Test
    public void localConfigIsAppliedAtStartByWeightWithFallbackPastTheEnd() throws Exception {
        awaitFetches();
        assertEquals(2, ADStrategy.ChannelCount());
        assertEquals("GOOGLE", channel(0));
        assertEquals("CSJ", channel(1));
        assertSame(ADManager.adProxyHashMap.get("CSJ"), ADStrategy.getFallBackVideoChannel("reward", 2));
    }

    @Test
    public void picksFollowWeightsAndSkipZeroRatios() throws Exception {
        awaitFetches();
        int google = 0;
        int csj = 0;
        for (int i = 0; i < 1000; i++) {
            String name = ADStrategy.getAdProxy().channelName;
            google += name.equals("GOOGLE") ? 1 : 0;
            csj += name.equals("CSJ") ? 1 : 0;
        }
        assertEquals(1000, google + csj);
        assertTrue("weights 6 and 4: " + google + "/" + csj, google > csj && csj > 0);
        for (int i = 0; i < 50; i++) {
            // GOOGLE's banner ratio is 0; every channel's splash ratio is 0.
            assertEquals("CSJ", ADStrategy.GetValidChannelByAdName("banner").channelName);
            assertNull(ADStrategy.GetValidChannelByAdName("splash"));
        }
    }

    @Test
    public void picksStayWholeWhileTheConfigIsReappliedOnAnotherThread() throws Exception {
        awaitFetches();
        // With no server, each fetch thread applies the local file again.
        Thread reapply = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                ADStrategy.initStrategyConfig();
            }
        });
        reapply.start();
        try {
            while (reapply.isAlive()) {
                assertEquals("CSJ", ADStrategy.GetValidChannelByAdName("banner").channelName);
                assertEquals("GOOGLE", channel(0));
            }
        } finally {
            reapply.join();
            awaitFetches();
        }
    }

    @Test
    public void networkCopyReplacesTheLocalOneUnlessBelowTheAppVersion() throws Exception {
        awaitFetches();
        URL base = new URL(SDKHelper.AppConfig().getString("StrategyUrl"));
        String path = base.getPath() + SDKHelper.AppConfig().getString("GameID") + "/"
                + SDKHelper.AppConfig().getString("GameAppID") + "/StrategyConfig.json";
        AtomicReference<String> body = new AtomicReference<>();
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            requests.incrementAndGet();
        });
        server.start();
        try {
            // GDT has no proxy here, CSJ's weight is 0 and GOOGLE's is below it.
            String data = ",\"FallBackChannel\":\"GOOGLE\",\"data\":["
                    + "{\"channel\":\"CSJ\",\"weight\":0,\"GameAd\":{}},"
                    + "{\"channel\":\"GDT\",\"weight\":5,\"GameAd\":{}},"
                    + "{\"channel\":\"GOOGLE\",\"weight\":-1,\"GameAd\":{}}]}";
            // The app is 1.2.0: 1.1.9 is below it and ignored, 1.10.0 is above it.
            body.set("{\"maxVersion\":\"1.1.9\"" + data);
            fetch(requests, 1);
            assertEquals("GOOGLE", channel(0));
            assertEquals("CSJ", channel(1));

            body.set("{\"maxVersion\":\"1.10.0\"" + data);
            fetch(requests, 2);
            assertNull(ADStrategy.getFallBackVideoChannel("reward", 0));
            // GDT is the only channel left and has no proxy.
            assertNull(ADStrategy.GetValidChannelByAdName("reward"));
            assertEquals("GOOGLE", channel(1));
            // Every pick names GDT, which has no proxy, so the fallback answers.
            assertEquals("GOOGLE", ADStrategy.getAdProxy().channelName);
        } finally {
            server.stop(0);
        }
    }
}
