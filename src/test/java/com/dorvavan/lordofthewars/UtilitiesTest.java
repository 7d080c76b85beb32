/*
 * Exercises the game's helpers: stored preferences and the device UUID, network detection, the
 * device performance tiers, multi-member gzip reading and the loading HuD's label. Four of the
 * five tests call startGame first so the helpers have the game to work with, while the gzip test
 * works on in-memory bytes alone. The tier test edits the static lists in place.
 */
package com.dorvavan.lordofthewars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class UtilitiesTest extends GameTestBase {

    @Test
    public void preferencesKeepValuesAndTheDeviceUuidStaysAcrossInits() {
        startGame();
        DeviceActivity.setPre("server", "s7");
        assertEquals("s7", DeviceActivity.getPre("server"));
        assertNull(DeviceActivity.getPre("never-written"));

        String uuid = DeviceInfo.getUUID();
        assertEquals(36, uuid.length());
        assertEquals(uuid, DeviceActivity.getPre("uuid"));
        // A second init must return the same UUID, so the value stored under "uuid" has to be
        // reused rather than replaced.
        DeviceActivity.init(game);
        assertEquals(uuid, DeviceInfo.getUUID());
    }

    @Test
    public void networkIsAvailableOnlyWithAConnectedNetwork() {
        startGame();
        assertTrue(DeviceInfo.isNetworkAvailable());
        goOffline();
        assertEquals(false, DeviceInfo.isNetworkAvailable());
    }

    /** An empty key matches any CPU name, so the lists decide whatever CPU the machine has. */
    @Test
    public void tiersRateTheLowListBeforeTheMiddleListAndThenGoByModel() {
        startGame();
        DevicePerformance.initMethod();
        DevicePerformance.lowSet.add("");
        DevicePerformance.middleSet.add("");
        // The empty key sits in both lists and the result is LOW, so the low list is checked
        // before the middle list.
        assertEquals(DevicePerformance.LOW, DevicePerformance.isLow(game));
        DevicePerformance.lowSet.clear();
        assertEquals(DevicePerformance.MID, DevicePerformance.isLow(game));
        // With both lists empty, the model name decides: CHM-UL00 rates LOW, BND-AL00 MID and
        // Pixel 9 HI.
        DevicePerformance.middleSet.clear();
        ShadowBuild.setModel("CHM-UL00");
        assertEquals(DevicePerformance.LOW, DevicePerformance.isLow(game));
        ShadowBuild.setModel("BND-AL00");
        assertEquals(DevicePerformance.MID, DevicePerformance.isLow(game));
        ShadowBuild.setModel("Pixel 9");
        assertEquals(DevicePerformance.HI, DevicePerformance.isLow(game));
        // The mapping runs both ways: MID gives resource level ETC_MID, and resource level ETC_LOW
        // gives back LOW.
        assertEquals(DevicePerformance.ETC_MID, DevicePerformance.getResourceLevel(DevicePerformance.MID));
        assertEquals(DevicePerformance.LOW, DevicePerformance.getDeviceLevel(DevicePerformance.ETC_LOW));
    }

    @Test
    public void gzipStreamReadsConcatenatedMembers() throws IOException {
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(gzip("first member, "));
        both.write(gzip("second member"));
        InputStream in = new MultiMemberGZIPInputStream(new ByteArrayInputStream(both.toByteArray()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first member holds 14 bytes, which is not a multiple of 5, so the loop has to keep
        // reading across the member boundary to collect the whole text.
        byte[] buf = new byte[5];
        for (int n; (n = in.read(buf, 0, buf.length)) != -1; ) {
            out.write(buf, 0, n);
        }
        assertArrayEquals("first member, second member".getBytes(), out.toByteArray());
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer, so the bytes taken afterwards form a
        // complete member.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void hudShowsItsLabel() {
        startGame();
        HuD hud = new HuD(game);
        hud.show();
        // The label is set after show and read back from the tv_load_dialog view.
        hud.setLabelText("Loading 50%");
        TextView label = hud.findViewById(R.id.tv_load_dialog);
        assertEquals("Loading 50%", label.getText().toString());
    }
}
