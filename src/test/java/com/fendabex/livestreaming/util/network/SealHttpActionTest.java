package com.fendabex.livestreaming.util.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Map;
import java.util.TimeZone;

import feed.FeedCrypto;

@RunWith(RobolectricTestRunner.class)
public class SealHttpActionTest {
    private final SealHttpAction action = new SealHttpAction(RuntimeEnvironment.getApplication());
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void replyDecryptsWithTheKeyItsIdNames() throws Exception {
        Map<Integer, byte[]> keys = FeedCrypto.readKeys(Paths.get("src/main/assets/feed_keys.txt"));
        String text = "{\"name\":\"Ünïcode game\",\"n\":\"" + new String(new char[40]).replace('\0', 'x') + "\"}";
        for (Map.Entry<Integer, byte[]> key : keys.entrySet()) {
            assertEquals(text, action.Decrypt(FeedCrypto.encryptReply(key.getKey(), key.getValue(), text)));
        }
    }

    @Test
    public void unknownKeyIdOrBrokenReplyGivesEmptyText() throws Exception {
        byte[] key = FeedCrypto.readKeys(Paths.get("src/main/assets/feed_keys.txt")).get(1001);
        assertEquals("", action.Decrypt(FeedCrypto.encryptReply(4242, key, "text")));
        assertEquals("", action.Decrypt("AAAA"));
        String reply = FeedCrypto.encryptReply(1001, key, "text");
        byte[] raw = java.util.Base64.getDecoder().decode(reply);
        raw[raw.length - 1] ^= 0x55;
        assertEquals("", action.Decrypt(java.util.Base64.getEncoder().encodeToString(raw)));
        raw = java.util.Base64.getDecoder().decode(reply);
        assertEquals("", action.Decrypt(java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(raw, raw.length - 3))));
    }

    @Test
    public void localDayBecomesTheUtcTimeOfItsMidnight() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertEquals("202503010500", action.Local2utc_scoreboard("20250301"));
        assertEquals("202507010400", action.Local2utc_scoreboard("20250701"));
        assertEquals("", action.Local2utc_scoreboard(""));
        assertEquals("", action.Local2utc_scoreboard("March"));
    }
}
