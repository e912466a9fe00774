package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tracks call progress across broadcasts. Android makes a new receiver instance per broadcast, so
 * the fields must be static to survive between them. They reset only when the process dies.
 * Subclasses override the empty hooks to react to call events.
 */
public class PhoneStateReceiver  extends BroadcastReceiver {

    public static boolean inCall =false;
    private static int lastState=0;
    private static Date stateChangedAt;
    private static boolean fromRinging;
    private static String phoneNumber;

    public void onIdle(Context context){

    }


    public PhoneStateReceiver(){
    }
    public void onRinging(Context context, String number){

    }

    public void onAnswered(String number){

    }

    public void onOutgoingStart(Context context, String number){

    }

    public void onIncomingEnded(Context context, String number){
    }

    public void onCallEnded(Context context, String number){

    }
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // An outgoing call first arrives as NEW_OUTGOING_CALL carrying only the number. It is
        // stored for the OFFHOOK broadcast that follows and reported by onOutgoingStart.
        if(action.equals("android.intent.action.NEW_OUTGOING_CALL")){
            phoneNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
            return;
        }

        // Codes: 0 idle, 1 ringing, 2 offhook. A state string matching none of them stays 0 and is
        // handled as idle.
        int state = 0;
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (stateStr.equals(TelephonyManager. EXTRA_STATE_IDLE)){
            state = 0;
        }
        else if(stateStr.equals(TelephonyManager. EXTRA_STATE_OFFHOOK)){
            state = 2;
        }
        else if(stateStr.equals(TelephonyManager. EXTRA_STATE_RINGING)){
            state = 1;

        }
        if(state==0){
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String currentDate = formatter.format(currentTime);
            // Runs on every idle broadcast, even when the state did not change.
            onIdle(context);
        }
        int lastState1 = lastState;
        // Repeated broadcasts of the same state are ignored below.
        if(lastState1!=state){
            switch(state){
                case 1:
                    fromRinging=true;
                    stateChangedAt=new Date();
                    phoneNumber = number;
                    inCall=true;
                    this.onRinging(context,number);
                    break;
                case 0:
                    inCall=false;
                    // a call that was only ringing (missed) reports nothing here
                    if(lastState1!=1){
                        if(!fromRinging){
                            new Date();
                            this.onCallEnded(context,phoneNumber);
                        }
                        else{
                            new Date();
                            this.onIncomingEnded(context, phoneNumber);
                        }
                    }
                    break;
                // State 2 (offhook). Coming from ringing means an incoming call was answered.
                // Otherwise it is an outgoing call.
                default:
                    if(lastState1!=1){
                        fromRinging=false;
                        stateChangedAt = new Date();
                        this.onOutgoingStart(context,phoneNumber);

                    }
                    else{
                        fromRinging=true;
                        stateChangedAt = new Date();
                        this.onAnswered(phoneNumber);
                    }
                    inCall=true;

            }
            lastState = state;
        }

    }
}
