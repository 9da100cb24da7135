package smit.sdk.ledlight;

/**
 * 指示灯控制说明：
 * 通过 shell 执行 echo n > /dev/sm41_pos_leds_dev 控制指示灯
 * n=0时，所有灯关闭
 * n 按位组合：4 为红灯，2 为绿灯，1 为蓝灯
 * LedDriver为工具类，异常只打印，不向外抛出。
 */
class LedDriver implements LedController{

    private final String LEDS = "/dev/sm41_pos_leds_dev";
    
    /**
     * Writes 0 at construction so the LEDs start from a known all-off state.
     */
    public LedDriver() {
        this.setRgb(false, false, false);
    }

    @Override
    public void red(boolean on) {
        this.setRgb(on, false, false);
    }

    @Override
    public void green(boolean on) {
        this.setRgb(false, on, false);
    }

    @Override
    public void blue(boolean on) {
        this.setRgb(false, false, on);
    }

    @Override
    public void yellow(boolean on) {
        // Yellow is red plus green, which writes 6.
        this.setRgb(on, on, false);
    }


    /**
     * Every call writes the whole combination, so turning one colour on turns the others off. For
     * example, red plus blue gives 4 + 1 = 5.
     */
    private void setRgb(boolean r, boolean g, boolean b) {
        int rgb = 0 ; //期望的led组合值
        if (r) rgb += 4;
        if (g) rgb += 2;
        if (b) rgb += 1;
        this.writeLedState(rgb);
    }

    private void writeLedState(int n) {
        try {
            // The redirect needs a shell. The process is waited on and then destroyed, but its exit
            // status is not checked, so a failed write after launch is not reported.
            String[] cmd = {"/system/bin/sh", "-c", "echo "+ n +" >" + LEDS};
            Process p = Runtime.getRuntime().exec(cmd);
            try {
                p.waitFor();
            } finally {
                p.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void allOff() {
        this.setRgb(false, false, false);
    }

}
