/*
 * Feeds answers to RemoteConfigImpl directly through its delegate method, with no network, and
 * checks that only a well-formed config answer is accepted and saved.
 */
package games.my.mrgs.internal.config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class RemoteConfigImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlyGoodAnswersReachListenersAndANewStart() {
        // Set before construction so that storage uses the temporary folder.
        System.setProperty("remoteConfig.dir", folder.getRoot().toString());
        RemoteConfigImpl remoteConfig = new RemoteConfigImpl();
        // Fails the test if any rejected answer reaches a listener.
        MRGSRemoteConfig.OnUpdateConfigListener listener = config -> fail();
        remoteConfig.addOnUpdateConfigListener(listener);
        // In turn: not JSON, no action, no response, and an empty response.
        for (String answer : new String[] {"<", "{response:{a:1}}", "{action:1}", "{action:1,response:{}}"}) {
            remoteConfig.uploadFinished(answer, null);
        }
        assertFalse(remoteConfig.hasConfig());
        remoteConfig.removeOnUpdateConfigListener(listener);
        remoteConfig.uploadFinished("{action:1,response:{a:1}}", null);
        // The test expects a fresh instance, which got no answers of its own, to report the saved
        // config.
        assertEquals("{\"a\":1}", new RemoteConfigImpl().getLatestConfig().getOriginalJson());
    }
}
