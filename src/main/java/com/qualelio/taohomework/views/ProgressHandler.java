/*
 * Handler that moves the owner's angle on by one step per message and redraws the view.
 */
package com.qualelio.taohomework.views;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final  ProgressImageView owner;
    ProgressHandler(ProgressImageView owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        owner.stepAngle();
        // Once the angle has gone a full turn, to -360 or less, it is reset.
        if(owner.startAngle<=-360){
            owner.resetAngle();
        }
     
        owner.invalidate();
    }

}
