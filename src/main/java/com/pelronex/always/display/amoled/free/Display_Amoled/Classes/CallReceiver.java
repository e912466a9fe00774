/*
 * Turns call-state callbacks from PhoneStateReceiver into the shared in-call flag in
 * BlockerPreferences, logging each event together with the number it was given. Ringing and
 * outgoing-call start set the flag. Incoming end, call end and idle clear it. Answering only logs
 * and leaves the flag as it was set when ringing started. Every callback that changes the flag
 * first builds a BlockerPreferences from the supplied context and then calls the static setter.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.util.Log;

import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

/**
 * While a call starts the in-call flag is set true, and it is set false when the call ends or is
 * missed.
 */
public class CallReceiver extends PhoneStateReceiver {
    BlockerPreferences preferences;

    @Override
    public void onRinging(Context context, String  number){
        Log.i("iaminc", " onIncomingCallStarted ");
        Log.e("---vvh---", "onIncomingCallStarted string is : "+number);
        preferences = new BlockerPreferences(context);
        BlockerPreferences.setInCall(true);
    }

    
    @Override
    public void onAnswered(String  number){
        Log.i("iaminc", " onCallAnswered ");
        Log.e("---vvh---", "onCallAnswered string is : "+number);
    }
    
    @Override
    public void onOutgoingStart(Context context, String  number){
        Log.i("iaminc", " onOutgoingCallStarted ");
        Log.e("---vvh---", "onOutgoingCallStarted string is : "+number);
        preferences = new BlockerPreferences(context);
        BlockerPreferences.setInCall(true);
    }

    @Override
    public void onIncomingEnded(Context context, String  number){
        Log.i("iaminc", " onIncomingCallEnded ");
        Log.e("---vvh---", "onIncomingCallEnded string is : "+number);
        preferences = new BlockerPreferences(context);
        BlockerPreferences.setInCall(false);
    }

    
    @Override
    public void onCallEnded(Context context, String  number){
        Log.i("iaminc", " onOutgoingCallEnded ");
        Log.e("---vvh---", "onOutgoingCallEnded string is : "+number);
        preferences = new BlockerPreferences(context);
        BlockerPreferences.setInCall(false);
    }

    @Override
    public void onIdle(Context context){
        Log.i("iaminc", " onMissedCall ");

        preferences = new BlockerPreferences(context);
        BlockerPreferences.setInCall(false);
    }

   
    
}
