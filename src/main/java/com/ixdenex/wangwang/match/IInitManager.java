/*
 * Contract for a component that is initialised with a Context.
 */
package com.ixdenex.wangwang.match;

import android.content.Context;

public interface IInitManager {

    void init(Context application);

}
