package cn.zenvavan.pos.sdk;

/**
 * What the receipt printer and the lattice printer share: the font and alignment choices (sent to
 * the print service as their ordinals), QR codes and the printer's events.
 */
public interface IPrint {

    enum FontFamily {
        SONG, HEI
    }

    enum FontSize {
        SMALL, MEDIUM, LARGE, EXTRALARGE
    }

    enum FontStyle {
        NORMAL, BOLD, ITALIC, BOLD_ITALIC
    }

    enum Gravity {
        LEFT, CENTER, RIGHT
    }

    /**
     * Printer events. what: 0 unknown error, 1 out of paper, 2 paper jam, 3 printed, 4 too hot,
     * 6 communication error.
     */
    interface OnEventListener {
        int EVENT_UNKNOWN = 0;
        int EVENT_NO_PAPER = 1;
        int EVENT_PAPER_JAM = 2;
        int EVENT_OK = 3;
        int EVENT_HIGH_TEMP = 4;
        int EVENT_CONNECT_FAILED = 6;

        void onEvent(int what, String info);
    }

    void setOnEventListener(OnEventListener listener);

    void printQrCode(String content, int size, Gravity gravity);

    void destory();
}
