package unnamed;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSettingsClassHelperTest {

    @Test
    public void givesNoSettingsClassAboveApi18() {
        assertNull(WebSettingsClassHelper.getWebSettingsClass());
    }
}
