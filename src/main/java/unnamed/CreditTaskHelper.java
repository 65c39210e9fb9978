/*
 * Connects the browser to the credit SDK. It uploads completed tasks when the user may earn
 * credit, routes a task id to the screen where that task is done, and stores the check-in count.
 * Through SpreeTipHandler it shows a credit dialog three seconds after the credit page appears.
 * The page callbacks are expected in order, shown then hidden, so the delayed message fires only
 * while a context is held.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.reward.RewardLoadingActivity;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;
import com.selvivo.browser.settings.SettingsActivity;

import org.ellalor.account.ui.view.ProfileCenterActivity;
import org.ellalor.credit.ui.InviteFriendActivity;

public final class CreditTaskHelper {
    /**
     * Gates all debug logging in this class, including inside the upload callback.
     */
    private static boolean DEBUG = false;

    public static final class SpreeTipHandler implements CreditEntryHelper.PageListener {
        /**
         * The no-argument Handler binds to the Looper of the thread that creates the
         * SpreeTipHandler, so it must be built on a thread with a Looper, normally the main
         * thread.
         */
        private Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 17:
                        // The context check covers a message that runs after onPageHidden cleared
                        // it.
                        if (SpreeTipHandler.this.context != null) {
                            // Shows the new-user gift once when the balance exceeds 20, otherwise the regular tip.
                            if (SharedPrefsHelper.getBoolean(SpreeTipHandler.this.context, "sp_show_new_user_spree_in_credit_show", false) || CreditBalanceHelper.getBalance(SpreeTipHandler.this.context) <= 20) {
                                CreditTipDialog.show(SpreeTipHandler.this.context);
                                return;
                            } else {
                                NewUserSpreeDialog.show(SpreeTipHandler.this.context);
                                SharedPrefsHelper.putBoolean(SpreeTipHandler.this.context, "sp_show_new_user_spree_in_credit_show", true);
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            }
        };
        Context context;

        public SpreeTipHandler() {
        }

        @Override
        public final void onPageShown(Context context) {
            this.context = context;
            // Removing the pending message first restarts the three-second wait on each show, so
            // rapid re-shows produce one dialog.
            this.handler.removeMessages(17);
            this.handler.sendEmptyMessageDelayed(17, 3000);
        }

        @Override
        public final void onPageHidden() {
            // Hiding within three seconds cancels the dialog.
            this.handler.removeMessages(17);
            this.context = null;
        }
    }

    public static void uploadTask(int tashId) {
        if (DEBUG) {
            Log.d("CreditTaskHelper", "taskUpload: taskId:" + tashId);
        }
        // Uploads only for a logged-in user or when the credit config does not require login;
        // otherwise the task is dropped without notice.
        if (AccountUtils2.isLoggedIn(SuperBrowserApplication.appContext) || !CreditConfigHelper.isLoginRequired(SuperBrowserApplication.appContext)) {
            if (DEBUG) {
                Log.d("CreditTaskHelper", "taskUpload: begin push");
            }
            // Beyond the TaskCallback base behaviour, the callback here only logs under DEBUG.
            CreditTaskManager.getInstance(CreditSdkContext.context).uploadTask(tashId, new TaskCallback(SuperBrowserApplication.appContext) {
                @Override
                public final void onSuccess(BehaviourModel behaviourModel) {
                    super.onSuccess(behaviourModel);
                    if (CreditTaskHelper.DEBUG) {
                        Log.d("CreditTaskHelper", "onSuccess: start");
                    }
                    if (behaviourModel != null) {
                        if (CreditTaskHelper.DEBUG) {
                            Log.d("CreditTaskHelper", "onSuccess: begin toast,behaviourModel.tasks.size:" + behaviourModel.tasks.size());
                        }
                        if (behaviourModel.tasks != null && behaviourModel.tasks.size() > 0) {
                            behaviourModel.tasks.get(0);
                        }
                    }
                }

                @Override
                public final void onFailure(int errCode, String msg) {
                    super.onFailure(errCode, msg);
                    if (CreditTaskHelper.DEBUG) {
                        Log.d("CreditTaskHelper", "onFailure: errCode:" + errCode + ",msg:" + msg);
                    }
                }
            });
        }
    }

    /**
     * Uploads task 61, the id that jumpByTaskId maps to bookmarks and history, with no login
     * check.
     */
    public static void uploadDefaultTask() {
        CreditTaskManager taskManager = CreditTaskManager.getInstance(CreditSdkContext.context);
        taskManager.uploadTask(61, new TaskCallback((byte) 0));
    }

    /**
     * Ids 59, 60, 61 and 63 build an intent that is started at the end. 62 only shows a toast,
     * while 64, 65 and 67 start their screens directly. Any other id does nothing.
     */
    public static void jumpByTaskId(Context mContext, int tashId) {
        Intent intent = null;
        Context context = mContext.getApplicationContext();
        if (DEBUG) {
            Log.d("CreditTaskHelper", "jumpByTaskId: tashId:" + tashId);
        }

        switch (tashId) {
            case 59:
                intent = new Intent(mContext, SetDefaultBrowserActivity.class);
                break;
            case 60:
                intent = new Intent(mContext, LockerSettingActivity.class);
                break;
            case 61:
                intent = new Intent(mContext, BookMarkAndHistoryActivity.class);
                break;
            case 62:

                DisplayUtils2.showToast(mContext, context.getString(R.string.credit_open_data_permission_detail), 0);
                break;
            case 63:
                intent = new Intent(mContext, SettingsActivity.class);
                break;
            case 64:
                Intent intent2 = new Intent(mContext, ProfileCenterActivity.class);
                ActivityLauncher.start(mContext, intent2, false);
                break;

            case 65:
                String title = mContext.getString(R.string.credit_invite_title);
                String content = mContext.getString(R.string.credit_invite_content);
                // The invite screen receives its title and content text as extras and is launched
                // from the application context.
                Intent inviteIntent = new Intent(context, InviteFriendActivity.class);
                inviteIntent.putExtra("credit_invite_title", title);
                inviteIntent.putExtra("credit_invite_content", content);
                ActivityLauncher.start(context, inviteIntent, false);
                break;
            case 67:
                RewardLoadingActivity.start(mContext, 18);
                break;

        }
        if (intent != null) {
            // Starting an activity from a context that is not an Activity needs the new-task
            // launch flag.
            if (!(mContext instanceof Activity)) {
                intent.setFlags(268435456);
            }
            mContext.startActivity(intent);
        }
    }

    /** Keeps the number of days the user has checked in, as the credit SDK reports it. */
    public static void updateCheckInDays(Context context, int days) {
        // Overwrites the previous count under a single preferences key.
        SharedPrefsHelper.putInt(context, "sp_key_credit_check_in_days", days);
    }
}
