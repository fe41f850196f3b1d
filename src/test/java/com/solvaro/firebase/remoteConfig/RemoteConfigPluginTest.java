/*
 * Drives the remote-config plug-in, with the file named by the system property remoteconfig.file
 * acting as the server. Before each test the game is started and the plug-in is configured with
 * true. Defaults of type long, String, double and boolean are read back by type. A fetch reads the
 * file and reports to Unity asynchronously, but fetched values replace the active ones only after
 * activateFetched. The property is cleared after each test, so the next test starts with no server
 * file.
 */
package com.solvaro.firebase.remoteConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvaro.UnityLog;
import com.solvaro.idleboats.IdleBoatsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigPluginTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startGame()
    {
        Robolectric.buildActivity(IdleBoatsActivity.class).setup();
        // configure must come before the defaults and fetches below.
        FirebasePlugin.configure(true);
    }

    @After
    public void forgetServer()
    {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void fetchedValuesReplaceDefaultsOnceActivated() throws Exception
    {
        FirebasePlugin.addDefaults("speed", 2L);
        FirebasePlugin.addDefaults("name", "Ada");
        FirebasePlugin.addDefaults("ratio", 1.5);
        FirebasePlugin.addDefaults("tutorial", true);
        FirebasePlugin.applyDefaults();
        assertEquals(2L, FirebasePlugin.getLong("speed"));
        assertEquals("Ada", FirebasePlugin.getString("name"));
        assertEquals(1.5, FirebasePlugin.getDouble("ratio"), 0.0);
        assertTrue(FirebasePlugin.getBoolean("tutorial"));
        // A String default read as bytes gives its UTF-8 encoding, here the three bytes of "Ada".
        assertArrayEquals("Ada".getBytes(StandardCharsets.UTF_8), FirebasePlugin.getByteArray("name"));

        File server = folder.newFile("server.properties");
        Files.write(server.toPath(), "name=Bob\nsale=true\n".getBytes(StandardCharsets.UTF_8));
        // fetch reads the file this property names; it is set only after the defaults are applied,
        // so the defaults cannot come from it.
        System.setProperty("remoteconfig.file", server.getPath());
        FirebasePlugin.fetch();
        assertEquals("", UnityLog.await("FirebaseRemoteConfigPlugin.OnFetchCompleted"));
        // The fetch has completed but nothing is activated yet, so the default "Ada" still shows.
        assertEquals("Ada", FirebasePlugin.getString("name"));

        // The first activation returns true because fetched values were waiting. A key only in the
        // file, like sale, is added, and a key missing from it, like speed, keeps its default.
        assertTrue(FirebasePlugin.activateFetched());
        assertEquals("Bob", FirebasePlugin.getString("name"));
        assertTrue(FirebasePlugin.getBoolean("sale"));
        assertEquals(2L, FirebasePlugin.getLong("speed"));
        // Nothing new was fetched since the last activation, so this one returns false.
        assertFalse(FirebasePlugin.activateFetched());
    }

    @Test
    public void fetchWithoutServerFileReportsTheReason() throws Exception
    {
        System.setProperty("remoteconfig.file", new File(folder.getRoot(), "missing.properties").getPath());

        FirebasePlugin.fetch(60);

        // The failure message contains the path, so only the file name is checked, not the rest of
        // the wording.
        assertTrue(UnityLog.await("FirebaseRemoteConfigPlugin.OnFetchFailed").contains("missing.properties"));
    }
}
