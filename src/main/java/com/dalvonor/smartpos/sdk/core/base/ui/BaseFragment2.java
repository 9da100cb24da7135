package com.dalvonor.smartpos.sdk.core.base.ui;

import android.app.Fragment;

/** Base of the SDK's screens shown in a plain Activity (framework fragments). */
public abstract class BaseFragment2 extends Fragment {
}
