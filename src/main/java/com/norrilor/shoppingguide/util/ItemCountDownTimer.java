package com.norrilor.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * Count-down used by the rush lists; subclasses implement onTick and onFinish.
 */
public abstract class ItemCountDownTimer extends CountDownTimer {

    /**
     * Both times are in milliseconds, as CountDownTimer takes them.
     */
    public ItemCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
