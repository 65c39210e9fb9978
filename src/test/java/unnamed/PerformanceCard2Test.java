package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivity;
import com.taldario.locker.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PerformanceCard2Test {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void memoryInUseAndBatteryTimeLeftFromTheDevice() {
        Activity activity = RecentCardHolderTest.cardList();
        BatteryState.getInstance(activity).level = 50;
        View list = RecentCardHolderTest.show(activity, new PerformanceCard());
        View memory = list.findViewById(R.id.rpv_memory);
        View battery = list.findViewById(R.id.rpv_battery);

        assertEquals("Memory", text(memory, R.id.rpv_name));
        assertTrue(text(memory, R.id.rpv_left_number).matches("\\d+\\.\\d\\d"));
        String total = text(memory, R.id.rpv_right_number);
        assertTrue(total, total.matches("/ \\d+\\.\\d\\d") && Double.parseDouble(total.substring(2)) > 0);
        assertEquals("GB", text(memory, R.id.rpv_right_unit));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("h", text(battery, R.id.rpv_left_unit));
        assertEquals("min", text(battery, R.id.rpv_right_unit));
        int minutes = Integer.parseInt(text(battery, R.id.rpv_left_number)) * 60 + Integer.parseInt(text(battery, R.id.rpv_right_number));
        assertTrue(minutes > 60 && minutes < 1833);

        memory.performClick();
        assertEquals(CleanTurbineResultActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
