package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.taldario.locker.sdk.R;

import java.util.HashSet;

public final class MissedCallNotifier {

    private static HashSet<String> dialerPackages = new HashSet();

    static {
        dialerPackages.add("com.android.dialer");
        dialerPackages.add("com.google.android.dialer");
        dialerPackages.add("com.android.phone");
        dialerPackages.add("com.android.incallui");
        dialerPackages.add("com.asus.asusincallui");
        dialerPackages.add("com.lge.ltecall");
        dialerPackages.add("com.pantech.app.vt");
        dialerPackages.add("com.sec.imsphone.ui");
        dialerPackages.add("com.sec.imsphone");
        dialerPackages.add("com.amazon.uhura");
    }

    /**
     * WeChat cards are keyed by package plus title, so each sender gets its own card. Any other
     * source is keyed by package alone, so a newer message reuses the key of the earlier one.
     * Event 337 carries the card.
     */
    private static synchronized void postCallNotice(LockerMessage msg, GuideCardManager.GuideCard card) {
        MissedCallCard missedCallCard = new MissedCallCard(msg);
        missedCallCard.card = card;
        boolean isWeChat = TextUtils.equals("com.tencent.mm", msg.packageName);
        if (isWeChat) {
            missedCallCard.key = msg.packageName + msg.title;
        } else {
            missedCallCard.key = msg.packageName;
        }
        EventBus.getDefault().post(new BusEvent(337, missedCallCard));
    }

    /**
     * Returns the number itself when no contact matches, the query throws, or the cursor is null.
     * The cursor is always closed in finally.
     */
    private static String lookupContactName(Context context, String phoneNumber) {
        Cursor cursor = null;
        Uri URI = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber);
        String name = phoneNumber;

        try {
            cursor = context.getContentResolver().query(
                    URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                            ContactsContract.CommonDataKinds.Phone._ID},
                    null, null, null);
            System.out.println(cursor.getCount());
            // Only the first matching contact's display name is used.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Does nothing for an empty number or without CALL_PHONE. The launch intent is ACTION_CALL,
     * which needs that permission to place the call.
     */
    public static void showMissedCallNotice(Context context, String number, GuideCardManager.GuideCard card) {
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LockerMessage msg = new LockerMessage();
        // The ".call" suffix keys missed calls apart from the ".sms" cards of the same app.
        msg.packageName = context.getPackageName() + ".call";
        msg.postTime = System.currentTimeMillis();
        msg.title = lookupContactName(context, number);
        msg.subtitle = context.getResources().getString(R.string.text_notify_miss_call);
        msg.launchIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        msg.type = 1;
        postCallNotice(msg, card);
    }

    public static void showSmsNotice(Context context, String content, String address,
            long timestamp, GuideCardManager.GuideCard card) {
        LockerMessage msg = new LockerMessage();
        msg.packageName = context.getPackageName() + ".sms";
        // Uses the caller's timestamp rather than the current time.
        msg.postTime = timestamp;
        msg.title = lookupContactName(context, address);
        msg.subtitle = content;
        // ACTION_SENDTO with an smsto: URI opens a compose screen addressed to the sender, with an
        // empty body.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("smsto:" + address));
        i.putExtra("sms_body", "");
        msg.launchIntent = i;
        msg.type = 2;
        postCallNotice(msg, card);
    }
}
