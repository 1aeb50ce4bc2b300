/*
 * Tests the effect cache against a real socket server. Setup copies the bundled 0.png into a temp
 * folder as 7.png and 10.png, launches GameServerStub as a child process on a free port, reads
 * that port from its first output line and then collects every printed request line. The phone is
 * started against that port, and setup waits until the link is up. The tests then check where
 * images come from and how often image and info requests go out, by counting the printed request
 * lines.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Effect images and effect info, with the game server stand-in from stubs/ on loopback. */
public class EffectCacheTest {

    private static Process server;
    /**
     * CopyOnWriteArrayList because the reader thread adds lines while test threads stream over
     * them.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static byte[] png;

    @BeforeClass
    public static void startWithServer() throws Exception {
        // The same PNG bytes serve as RMS data, as the server's files and as decodable input for
        // storeImage.
        try (InputStream in = EffectCacheTest.class.getResourceAsStream("/eff_auto/0.png")) {
            png = in.readAllBytes();
        }
        File folder = Files.createTempDirectory("effects").toFile();
        Files.write(new File(folder, "7.png").toPath(), png);
        Files.write(new File(folder, "10.png").toPath(), png);
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServerStub.java", "0", folder.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The stub's first line is "listening on PORT", so dropping the prefix leaves the port.
        String port = out.readLine().replace("listening on ", "");
        // Every later line is one request the stub received.
        new Thread(() -> out.lines().forEach(requests::add)).start();
        Phone.startWithServerAt(port);
        Phone.await(() -> GameState.getInstance().connected);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static long count(String request) {
        return requests.stream().filter(request::equals).count();
    }

    /** Requests go out in order on one link, so once this one is printed, every earlier one is. */
    private static void awaitPrinted(String request) {
        Phone.await(() -> count(request) > 0);
    }

    @Test
    public void imageOnlyTheServerHoldsIsRequestedOnceAndArrives() {
        // 7 is held only by the server, so the first lookup returns an empty holder and sends one
        // request.
        EffectImage holder = EffectCache.loadImage((short) 7);
        assertNull(holder.image);
        Phone.await(() -> holder.image != null);
        // Later lookups return the same holder and send no second request.
        assertSame(holder, EffectCache.loadImage((short) 7));
        assertEquals(1, count("effect image 7"));
    }

    @Test
    public void localStoreAndBundledImagesNeedNoRequest() throws Exception {
        // 5 is put in RMS and 0 is bundled, so neither needs the server.
        Phone.store("effect 5", png);
        assertNotNull(EffectCache.loadImage((short) 5).image);
        assertNotNull(EffectCache.loadImage((short) 0).image);
        // -3.png is bundled with the tests, but a negative id skips the bundled step.
        assertNull(EffectCache.loadImage((short) -3).image);
        awaitPrinted("effect image -3");
        // Requests for 5 and 0 would have gone out before -3's, so none printed means none was
        // sent.
        assertEquals(0, count("effect image 5") + count("effect image 0"));
    }

    @Test
    public void missingImageIsAskedForAtMostEveryTenSeconds() {
        EffectImage holder = EffectCache.loadImage((short) 8);
        EffectImage later = EffectCache.loadImage((short) 10);
        // Replies come in order, so once 10's image is here, 8's empty reply has stamped the time.
        Phone.await(() -> later.image != null);
        assertSame(holder, EffectCache.loadImage((short) 8));
        // Info gets no reply, so waiting for 81's request to print proves no second request for 8
        // went out before it.
        EffectCache.getEffectInfo((short) 81);
        awaitPrinted("effect info 81");
        assertEquals(1, count("effect image 8"));

        // Backdating by 11 seconds puts the holder past the ten-second limit, so the next lookup
        // asks again.
        holder.lastRequestTime -= 11;
        EffectCache.loadImage((short) 8);
        Phone.await(() -> count("effect image 8") == 2);
        // The folder still has no 8.png, so the second reply is empty too.
        assertNull(holder.image);
    }

    @Test
    public void storeImageKeepsHolderAndImage() {
        long before = System.currentTimeMillis() / 1000;
        // An empty reply still stamps the time but leaves no image.
        EffectCache.storeImage((short) 20, new byte[0]);
        EffectImage holder = EffectCache.loadImage((short) 20);
        assertTrue(holder.lastRequestTime >= before);
        assertNull(holder.image);

        EffectCache.storeImage((short) 20, png);
        Image image = holder.image;
        assertNotNull(image);
        // Bytes that don't decode leave the earlier image in place.
        EffectCache.storeImage((short) 20, new byte[] {1, 2, 3});
        assertSame(image, holder.image);
        assertSame(holder, EffectCache.loadImage((short) 20));
    }

    @Test
    public void effectInfoIsOneHolderRequestedOnce() {
        // 31 is requested after 30, so once 31's request prints, any repeat for 30 would have
        // printed.
        EffectInfo info = EffectCache.getEffectInfo((short) 30);
        assertSame(info, EffectCache.getEffectInfo((short) 30));
        EffectCache.getEffectInfo((short) 31);
        awaitPrinted("effect info 31");
        assertEquals(1, count("effect info 30"));
    }
}
