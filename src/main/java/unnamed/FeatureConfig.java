/*
 * Probes the device once, on the first getInstance, and keeps the answer for the life of the
 * process.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * What the device supports: autoBrightness needs a light sensor.
 */
public final class FeatureConfig {
    private static FeatureConfig instance;
    public final boolean autoBrightness;

    private FeatureConfig(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts the same as a missing light sensor: no auto brightness.
        autoBrightness = sensors != null && sensors.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    public static synchronized FeatureConfig getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureConfig(context.getApplicationContext());
        }
        return instance;
    }
}
