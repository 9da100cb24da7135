package com.newland.me;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.swiper.MSDAlgorithm;

/**
 * The stripe-data encryption schemes the terminal supports, by name: "BY_UNIONPAY_MODEL" (3DES
 * master/session keys) and "BY_SM4_MODEL".
 */
public class SupportMSDAlgorithm {

    private static final MSDAlgorithm UNIONPAY = new Algorithm(KeyManageType.MKSK);
    private static final MSDAlgorithm SM4 = new Algorithm(KeyManageType.SM4);

    /** The scheme of that name, or null when the terminal has none by that name. */
    public static MSDAlgorithm getMSDAlgorithm(String name) {
        if ("BY_UNIONPAY_MODEL".equals(name)) {
            return UNIONPAY;
        }
        if ("BY_SM4_MODEL".equals(name)) {
            return SM4;
        }
        return null;
    }

    private static final class Algorithm implements MSDAlgorithm {
        private final KeyManageType keyManageType;

        Algorithm(KeyManageType keyManageType) {
            this.keyManageType = keyManageType;
        }

        @Override
        public KeyManageType getKeyManageType() {
            return keyManageType;
        }
    }
}
