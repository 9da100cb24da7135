package com.dalvonor.smartpos.sdk.core.base.ui;

import android.support.v4.app.Fragment;

/** Base of the SDK's screens shown in a FragmentActivity (support-library fragments). */
public abstract class BaseFragment3 extends Fragment {
}
