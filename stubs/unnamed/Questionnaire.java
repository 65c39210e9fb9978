package unnamed;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the questionnaire (survey) SDK. There is no survey service, so a scheduled
 * questionnaire shows nothing when its time comes.
 */
public final class Questionnaire {
    public int id;
    public int iconRes;
    public ConfigSource configSource;
    public String primaryId;
    public String secondaryId;

    public static class Builder {
        public final Questionnaire questionnaire = new Questionnaire();
    }

    /** Minutes to wait before showing, from the app's config. */
    public long getDelayMinutes() {
        return configSource.getLong("questionnaire.delay");
    }

    public class ResultHandler {
        public ResultHandler(Context context) {
        }
    }

    public class ShowAction implements Runnable {
        public ShowAction(Context context, ResultHandler handler, QuestionnaireDialog.Params params) {
        }

        @Override
        public void run() {
        }
    }

    public class DelayTask extends TimerTask {
        private final Timer timer;
        private final ShowAction action;

        public DelayTask(long delayMinutes, Timer timer, ShowAction action) {
            this.timer = timer;
            this.action = action;
        }

        @Override
        public void run() {
            timer.cancel();
            action.run();
        }
    }
}
