/*
 * Tracks phone call state from broadcasts and turns raw state changes into call events. onReceive
 * stores the dialed number from an outgoing-call broadcast. It maps each phone-state broadcast to
 * a TelephonyManager constant and compares it with the last state seen to pick an event: ringing,
 * answered, outgoing start, incoming ended or call ended. The hook methods have empty bodies here,
 * so a subclass reacts by overriding them. State lives in static fields, so it carries from one
 * broadcast to the next even when each broadcast reaches a new receiver object, and inCall can be
 * read from anywhere.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhoneStateReceiver  extends BroadcastReceiver {

    /**
     * True from ringing or off-hook until the next idle state.
     */
    public static boolean inCall =false;
    /**
     * Updated only when a broadcast brings a different state, so repeated broadcasts of the same
     * state fire no transition.
     */
    private static int lastState=TelephonyManager.CALL_STATE_IDLE;
    private static Date stateChangedAt;
    /**
     * Whether the current call began by ringing; it decides between onIncomingEnded and
     * onCallEnded when the call goes idle.
     */
    private static boolean fromRinging;
    /**
     * Set from the outgoing-call broadcast or from the incoming number when ringing, then passed
     * to the later hooks of the same call.
     */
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
        if(action.equals("android.intent.action.NEW_OUTGOING_CALL")){
            // The outgoing broadcast only records the number; the off-hook state broadcast that
            // follows starts the outgoing call.
            phoneNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
            return;
        }

        // A state string matching none of the three stays CALL_STATE_IDLE and is handled as idle.
        int state = TelephonyManager.CALL_STATE_IDLE;
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (stateStr.equals(TelephonyManager. EXTRA_STATE_IDLE)){
            state = TelephonyManager.CALL_STATE_IDLE;
        }
        else if(stateStr.equals(TelephonyManager. EXTRA_STATE_OFFHOOK)){
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        else if(stateStr.equals(TelephonyManager. EXTRA_STATE_RINGING)){
            state = TelephonyManager.CALL_STATE_RINGING;

        }
        if(state==TelephonyManager.CALL_STATE_IDLE){
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String currentDate = formatter.format(currentTime);
            // onIdle runs for every idle broadcast, before the change check, so it also fires when
            // the state was already idle.
            onIdle(context);
        }
        int previousState = lastState;
        if(previousState!=state){
            // Trace of an answered incoming call: RINGING sets fromRinging and calls onRinging,
            // OFFHOOK after RINGING calls onAnswered, and IDLE after OFFHOOK sees fromRinging true
            // and calls onIncomingEnded. An outgoing call goes from IDLE to OFFHOOK, which calls
            // onOutgoingStart with fromRinging false, then back to IDLE, which calls onCallEnded.
            switch(state){
                case TelephonyManager.CALL_STATE_RINGING:
                    fromRinging=true;
                    stateChangedAt=new Date();
                    phoneNumber = number;
                    inCall=true;
                    this.onRinging(context,number);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    inCall=false;
                    // a call that was only ringing (missed) reports nothing here
                    if(previousState!=TelephonyManager.CALL_STATE_RINGING){
                        if(!fromRinging){
                            this.onCallEnded(context,phoneNumber);
                        }
                        else{
                            this.onIncomingEnded(context, phoneNumber);
                        }
                    }
                    break;
                // CALL_STATE_OFFHOOK. Coming from ringing means an incoming call was answered.
                // Otherwise it is an outgoing call.
                default:
                    if(previousState!=TelephonyManager.CALL_STATE_RINGING){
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
