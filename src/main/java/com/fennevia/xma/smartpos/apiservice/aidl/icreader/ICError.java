/*
 * Holds the integer status codes that IC card reader operations report, with a general set on
 * ICError itself and card-specific sets in nested classes for AT1604, AT1608, SIM4428 and SIM4442
 * cards. Many card-specific codes reuse the general values, so a number alone does not always
 * identify one constant.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

import com.fennevia.xma.smartpos.apiservice.aidl.BaseError;

public class ICError extends BaseError {
    /**
     * NOCARD, NOPOWER, ERRPARAM and ERRTYPE equal the matching general codes, while
     * ERROR_AT1604_FAILED is 1 like ERROR_OTHER, and ERROR_AT1604_OTHERERR is 143 like
     * ERROR_FAILED.
     */
    public class AT1604Card {
        public static final int ERROR_AT1604_ERRPARAM = 139;
        public static final int ERROR_AT1604_ERRTYPE = 194;
        public static final int ERROR_AT1604_FAILED = 1;
        public static final int ERROR_AT1604_NOCARD = 251;
        public static final int ERROR_AT1604_NOPOWER = 227;
        public static final int ERROR_AT1604_NOVERIFY = 231;
        public static final int ERROR_AT1604_OTHERERR = 143;

        public AT1604Card() {
            super();
        }
    }

    public class AT1608Card {
        /**
         * AUTHERR, OPERATIONFAIL, RSTERR and VERIFYFAIL are all 143, and READFAIL and READFUSEFAIL
         * are both 81, so a single switch can hold a case for only one name per value.
         */
        public static final int ERROR_AT1608_ACKERR = 210;
        public static final int ERROR_AT1608_AUTHERR = 143;
        public static final int ERROR_AT1608_FUSEDONE = 84;
        public static final int ERROR_AT1608_INITAUTHERR = 220;
        public static final int ERROR_AT1608_NOAUTH = 218;
        public static final int ERROR_AT1608_NOVERIFY = 231;
        public static final int ERROR_AT1608_OPERAFORBID = 83;
        public static final int ERROR_AT1608_OPERATIONFAIL = 143;
        public static final int ERROR_AT1608_READAACERR = 219;
        public static final int ERROR_AT1608_READARERR = 212;
        public static final int ERROR_AT1608_READCIERR = 223;
        public static final int ERROR_AT1608_READFAIL = 81;
        public static final int ERROR_AT1608_READFUSEFAIL = 81;
        public static final int ERROR_AT1608_READNCERR = 222;
        public static final int ERROR_AT1608_READONLY = 221;
        public static final int ERROR_AT1608_READPACERR = 213;
        public static final int ERROR_AT1608_RSTERR = 143;
        public static final int ERROR_AT1608_SECCODE_UNVERI = 85;
        public static final int ERROR_AT1608_TIMEOUT = 209;
        public static final int ERROR_AT1608_USERZONENOTSET = 217;
        public static final int ERROR_AT1608_VERCOUNTOVL = 214;
        public static final int ERROR_AT1608_VERIFYFAIL = 143;
        public static final int ERROR_AT1608_WRITEFAIL = 80;

        public AT1608Card() {
            super();
        }
    }

    public class SIM4428Card {
        public static final int ERROR_SIM4428_CHGDISABLE = 68;
        /**
         * 231 is the same value as ERROR_IC_SWDIFF and as the NOVERIFY code of every other card
         * class.
         */
        public static final int ERROR_SIM4428_NOVERIFY = 231;

        public SIM4428Card() {
            super();
        }
    }

    public class SIM4442Card {
        public static final int ERROR_SIM4442_NOVERIFY = 231;

        public SIM4442Card() {
            super();
        }
    }

    /**
     * Codes from this base upward are above the range 1 to 251 used by the rest: ERROR_INSERT is
     * base + 1 (65281) and ERROR_POWERUP is base + 2 (65282).
     */
    public static final int ERROR_DEFINE_BASE = 65280;
    public static final int ERROR_DEVICE_DISABLE = 141;
    public static final int ERROR_DEVICE_USED = 137;
    public static final int ERROR_ERRPARAM = 139;
    public static final int ERROR_FAILED = 143;
    public static final int ERROR_IC_ATRERR = 162;
    public static final int ERROR_IC_DATAERR = 226;
    public static final int ERROR_IC_ERRTYPE = 194;
    public static final int ERROR_IC_FORRESP = 230;
    public static final int ERROR_IC_NEEDRESET = 193;
    public static final int ERROR_IC_NOCARD = 251;
    public static final int ERROR_IC_NOPOWER = 227;
    public static final int ERROR_IC_SWDIFF = 231;
    public static final int ERROR_IC_TIMEOUT = 178;
    public static final int ERROR_INSERT = 65281;
    public static final int ERROR_OTHER = 1;
    public static final int ERROR_POWERUP = 65282;
    public static final int ERROR_TIMEOUT = 138;

    public ICError() {
        super();
    }
}
