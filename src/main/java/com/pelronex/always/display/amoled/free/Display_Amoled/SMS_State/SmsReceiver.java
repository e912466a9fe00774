/*
 * Turns an SMS_RECEIVED broadcast into one EventBus event carrying the first part's sender and the
 * local time formatted as HH:mm. Only messages[0] is read, so the parts of a long message produce
 * a single event, and the message body is never passed on.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.SMS_State;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Posts each incoming SMS as SmsStateHolder(sender, HH:mm) on EventBus, where the lock screen's
 * OverlayFragment records it. A message sent in several parts is posted once.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // An intent without PDUs carries no message.
        if (messages == null || messages.length == 0)
            return;
        String sender = messages[0].getDisplayOriginatingAddress();
        // This is the time of receipt on this device in 24-hour form, for example 09:05 or 21:40,
        // not the timestamp carried in the message.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        Log.e("---vvh---", "onNewSmsEvent sender : " + sender);
        EventBus.getDefault().post(new SmsStateHolder(sender, time));
    }
}
