/*
 * Turns touch gestures on the lock screen into a dismiss action. A GestureDetector calls these
 * callbacks. Double tap, fling and a confirmed single tap each call closeLockScreen on the current
 * OnLockActivity, but only when one exists and BlockerPreferences enables that gesture. The other
 * callbacks only log and report the event as consumed.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OnLockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

public final class GestureHandler implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    private BlockerPreferences preferences;

    /**
     * Builds a BlockerPreferences from the context, though the gesture checks below read
     * BlockerPreferences through static getters rather than through this field.
     */
    public GestureHandler(Context context) {
        preferences = new BlockerPreferences(context);
    }


    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Log.i("iaming", "  onDoubleTap");
        // The null check comes first, so no preference is read and nothing is called when no lock
        // screen instance is live.
        if (OnLockActivity.getInstance()!=null && BlockerPreferences.getDoubleTap()) {
            OnLockActivity.getInstance().closeLockScreen();
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Log.i("iaming", "  onDoubleTapEvent");
        return true;
    }



    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        Log.i("iaming","  onDown");
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {

        if(OnLockActivity.getInstance()!=null && BlockerPreferences.getFling()){
            OnLockActivity.getInstance().closeLockScreen();
        }
        Log.i("iaming","  onFilling");
        return true;

    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }


    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        Log.i("iaming","  onScroll");
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        Log.i("iaming","  onShowPress");

    }


    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if(OnLockActivity.getInstance()==null)
        {

            Log.i("iaming","  onSingleTapConfirmed" +
                    " nullllllll");
        }
        else{
            if(BlockerPreferences.isSingleTap()==true){
                OnLockActivity.getInstance().closeLockScreen();
            }
        }
        return true;
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.i("iaming","  onSingleTapUp");
        return true;
    }
}
