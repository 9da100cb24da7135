package com.calrovel.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Counts down once a second on the main thread: countdown(3) emits 3, 2, 1, 0 and then completes.
 */
public class RxCountDown {

    public static Observable<Integer> countdown(int time) {
        final int start = Math.max(time, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(start + 1)
                .map(elapsed -> start - elapsed.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
