/*
 * Stand-in for the PAX terminal's native API (pax.util.OsPaxApi over libpaxapi.so, which can't be
 * had). Plain Java, same static entry points as the callers use. This terminal opens the RPC link to
 * the PosSide service, reads its serial number and clock, and beeps; it has none of the other
 * modules (keyboard, card readers, PED, modem, ports, file system), so each of their calls answers
 * ERR_NO_DEVICE (or does nothing where the call returns nothing).
 */
package pax.util;

import com.pax.api.model.RSA_PINKEY;
import com.pax.api.model.ST_KCV_INFO;
import com.pax.api.model.ST_KEY_INFO;

import java.io.IOException;
import java.util.Calendar;

public final class OsPaxApi {

    /** Answer of every module this terminal lacks. */
    public static final int ERR_NO_DEVICE = -1;

    /** The terminal's serial number, as ReadSN gives it. */
    public static String serialNumber = "A920000001";
    static boolean rpcOpen;
    static int beeps;

    private OsPaxApi() {
    }

    private static void copyText(String text, byte[] out) {
        byte[] b = text.getBytes();
        System.arraycopy(b, 0, out, 0, Math.min(b.length, out.length));
    }

    public static char kbhit() throws IOException {
        return (char) ERR_NO_DEVICE;
    }

    public static char getkey() throws IOException {
        return (char) ERR_NO_DEVICE;
    }

    public static void kbflush() throws IOException {
    }

    public static void kbmute(byte arg0) throws IOException {
    }

    public static int Sle4442Open(int arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442Close(int arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442Reset(int arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442ReadMMem(int arg0, int arg1, int arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442WriteMMem(int arg0, int arg1, int arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442ReadProMMem(int arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442WriteProMMem(int arg0, int arg1, int arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442VerifySc(int arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4442UpdateSc(int arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static byte PortOpen(byte arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PortClose(byte arg0) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PortReset(byte arg0) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PortSends(byte arg0, byte[] arg1, int arg2) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static int PortRecvs(byte arg0, byte[] arg1, int arg2, int arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static byte PortTxPoolCheck(byte arg0) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static int PortPeep(byte arg0, byte[] arg1, short arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static void usbSwitch(byte arg0) throws IOException {
    }

    public static int Sle4428Open(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428Close(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428Reset(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428IccInit(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428ReadWithoutPB(byte arg0, short arg1, short arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428ReadWithPB(byte arg0, short arg1, short arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428ReadPinCounter(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428EditPinCounter(byte arg0, byte arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428VerifyPin(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428EditPin(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428WriteWithoutPB(byte arg0, short arg1, short arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428WriteWithPB(byte arg0, short arg1, short arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int Sle4428SetPB(byte arg0, short arg1, short arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static void chmod(String arg0, short arg1) {
    }

    public static void setKeyboardLayoutLandscape(boolean arg0) throws IOException {
    }

    public static void setKeyboardLayoutInfo(byte[] arg0) throws IOException {
    }

    public static int getAppLogs(String arg0, String arg1, String arg2) {
        return ERR_NO_DEVICE;
    }

    public static byte ModemReset() throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte ModemDial(byte[] arg0, byte[] arg1, byte arg2) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte ModemCheck() throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte ModemTxd(byte[] arg0, short arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte ModemRxd(byte[] arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte OnHook() throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte HangOff() throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte ModemAsyncGet(byte[] arg0) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte ModemExCommand(byte[] arg0, byte[] arg1, byte[] arg2, short arg3) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static int ReadPuk(byte arg0, byte[] arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int WritePuk(byte arg0, byte[] arg1, int arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static byte PiccOpen() throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PiccSetup(byte arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PiccDetect(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PiccIsoCommand(byte arg0, byte[] arg1, byte[] arg2) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PiccRemove(byte arg0, byte arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static void PiccClose() throws IOException {
    }

    public static byte M1Authority(byte arg0, byte arg1, byte[] arg2, byte[] arg3) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte M1ReadBlock(byte arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte M1WriteBlock(byte arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte M1Operate(byte arg0, byte arg1, byte[] arg2, byte arg3) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static void PiccLight(byte arg0, byte arg1) throws IOException {
    }

    public static byte PiccInitFelica(byte arg0, byte arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PiccCmdExchange(int arg0, byte[] arg1, int[] arg2, byte[] arg3) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    /**
     * Beep, Beef and BeepF only add one to beeps and ignore their arguments, where a terminal
     * sounds its buzzer.
     */
    public static void Beep() throws IOException {
        beeps++;
    }

    public static void Beef(byte arg0, int arg1) throws IOException {
        beeps++;
    }

    public static void BeepF(byte arg0, int arg1) throws IOException {
        beeps++;
    }

    /**
     * SetTime answers ERR_NO_DEVICE and leaves every clock as it is, where a terminal sets its
     * clock. GetTime keeps reading the host clock, so a time set here is never read back.
     */
    public static byte SetTime(byte[] arg0) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    /**
     * GetTime fills up to seven bytes from the host JVM's Calendar rather than a terminal clock.
     * Each byte holds two BCD digits, in this order: year mod 100, month, day, hour, minute,
     * second, then weekday with Sunday as 0. A minute of 47 becomes 0x47, and a buffer shorter
     * than seven bytes gets only the leading fields.
     */
    public static void GetTime(byte[] arg0) throws IOException {
        Calendar c = Calendar.getInstance();
        int[] v = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.DAY_OF_WEEK) - 1};
        for (int i = 0; i < v.length && i < arg0.length; i++) {
            arg0[i] = (byte) (((v[i] / 10) << 4) | (v[i] % 10));
        }
    }

    public static void TimerSet(byte arg0, int arg1) throws IOException {
    }

    public static int TimerCheck(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int GetTimerCount() throws IOException {
        return ERR_NO_DEVICE;
    }

    /**
     * ReadSN, and EXReadSN below, copy the public serialNumber field instead of a terminal's own
     * serial number. Text longer than the buffer is cut, and bytes past the text keep whatever the
     * buffer already held.
     */
    public static void ReadSN(byte[] arg0) throws IOException {
        copyText(serialNumber, arg0);
    }

    /**
     * ReadCSN and WriteCSN have empty bodies, so the buffer passed in is neither filled nor read,
     * unlike the terminal's calls.
     */
    public static void ReadCSN(byte[] arg0) throws IOException {
    }

    public static void WriteCSN(byte[] arg0) throws IOException {
    }

    public static void EXReadSN(byte[] arg0) throws IOException {
        copyText(serialNumber, arg0);
    }

    public static void ReadVerInfo(byte[] arg0) throws IOException {
    }

    public static int GetTermInfo(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int GetTermInfoExt(byte[] arg0, int arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    /**
     * PciGetRandom leaves the buffer as the caller passed it, so it gets no random bytes, unlike
     * the terminal's call.
     */
    public static void PciGetRandom(byte[] arg0) throws IOException {
    }

    public static byte GetEnv(byte[] arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte PutEnv(byte[] arg0, byte[] arg1) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static int ReadFontLib(int arg0, byte[] arg1, int arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int EnumFont(byte[] arg0, int arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static void s_GetMatrixDot(byte[] arg0, byte[] arg1, byte[] arg2, byte arg3) throws IOException {
    }

    public static void CashBoxPopup() throws IOException {
    }

    /**
     * Des, Tdes and Hash have empty bodies, so no output buffer is ever written, where the
     * terminal computes a result into one.
     */
    public static void Des(byte[] arg0, byte[] arg1, int arg2, byte[] arg3, byte arg4) throws IOException {
    }

    public static void Tdes(byte[] arg0, byte[] arg1, int arg2, byte[] arg3, int arg4, byte arg5) throws IOException {
    }

    public static void Hash(byte[] arg0, int arg1, byte[] arg2) throws IOException {
    }

    public static int RSAKeyPairGen(byte[] arg0, byte[] arg1, int arg2, int arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int RSAKeyPairVerify(byte[] arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int RSARecover(byte[] arg0, int arg1, byte[] arg2, int arg3, byte[] arg4, byte[] arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int IccInit(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static void IccClose(byte arg0) throws IOException {
    }

    public static void IccLight(byte arg0) throws IOException {
    }

    public static void IccAutoResp(byte arg0, byte arg1) throws IOException {
    }

    public static int IccIsoCommand(byte arg0, byte[] arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int IccDetect(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int open(byte[] arg0, int arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int read(int arg0, byte[] arg1, int arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int write(int arg0, byte[] arg1, int arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int close(int arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static long tell(int arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int seek(int arg0, int arg1, int arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int filesize(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int freesize() throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int truncate(int arg0, int arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int fexist(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int GetFileInfo(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int remove(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int FileToApp(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int FileToMonitor(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int FileToParam(byte[] arg0, byte[] arg1, int arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int FileToFont(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int GetLastError() throws IOException {
        return ERR_NO_DEVICE;
    }

    public static void FsRecycle(int arg0) throws IOException {
    }

    public static void MagReset() throws IOException {
    }

    public static void MagOpen() throws IOException {
    }

    public static void MagClose() throws IOException {
    }

    public static byte MagSwiped() throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static byte MagRead(byte[] arg0, byte[] arg1, byte[] arg2) throws IOException {
        return (byte) ERR_NO_DEVICE;
    }

    public static int PedWriteKey(ST_KEY_INFO arg0, ST_KCV_INFO arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetMac(byte arg0, byte[] arg1, int arg2, byte[] arg3, byte arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetMacExt(byte arg0, byte[] arg1, int arg2, byte[] arg3, byte arg4, byte arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedCalcDES(byte arg0, byte[] arg1, int arg2, byte[] arg3, byte arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedCalcDESExt(byte arg0, byte[] arg1, int arg2, byte[] arg3, byte arg4, byte arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedVerifyPlainPin(byte arg0, byte[] arg1, byte[] arg2, byte arg3, int arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetKcv(byte arg0, byte arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetVer(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedErase() throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedEraseKey(byte arg0, byte arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSetIntervaltime(int arg0, int arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSetKeyTag(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedWriteRsaKey(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedRsaRecover(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSetFunctionKey(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedCmd(byte[] arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetDukptKSN(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedDukptIncreaseKsn(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedWriteTIK(byte arg0, byte arg1, byte arg2, byte[] arg3, byte[] arg4, ST_KCV_INFO arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetPinBlock(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte arg4, int arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetPinDukpt(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4, byte arg5, int arg6) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetMacDukpt(byte arg0, byte[] arg1, short arg2, byte[] arg3, byte[] arg4, byte arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedDukptDes(byte arg0, byte arg1, byte[] arg2, short arg3, byte[] arg4, byte[] arg5, byte[] arg6, byte arg7) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedVerifyCipherPin(byte arg0, byte[] arg1, RSA_PINKEY arg2, byte[] arg3, byte arg4, int arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedInjectKey(byte[] arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetPanBlock(byte arg0, byte[] arg1, byte[] arg2, short arg3, byte[] arg4, byte arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedReGenPinBlock(byte arg0, ST_KEY_INFO arg1, ST_KCV_INFO arg2, byte[] arg3, byte[] arg4, byte arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedWriteKeyVar(byte arg0, byte arg1, byte arg2, byte[] arg3, ST_KCV_INFO arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGenSM2KeyPair(byte[] arg0, byte[] arg1, short arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedDeriveKeyEx(byte arg0, byte arg1, byte arg2, byte arg3, byte arg4, byte[] arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedWriteSM2Key(byte arg0, byte arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedWriteSM2CipherKey(byte arg0, byte arg1, byte arg2, byte arg3, byte[] arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSM2Sign(byte arg0, byte arg1, byte[] arg2, byte[] arg3, byte[] arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSM2Verify(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSM2Recover(byte arg0, byte[] arg1, short arg2, byte[] arg3, short[] arg4, byte arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSM3(byte[] arg0, byte[] arg1, byte arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedSM4(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetMacSM(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedGetPinBlockSM4(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte arg4, int arg5) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int setKeyboardLayoutMode(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int PedIdKeyCalc(byte arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int setCustomKeyLayout(byte[] arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int OpenAT88SC153(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int CloseAT88SC153(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ReadAT88SC153EEPROM(byte arg0, byte arg1, int arg2, int arg3, byte[] arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ProgAT88SC153EEPROM(byte arg0, byte arg1, int arg2, int arg3, byte[] arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int VerifyAT88SC153SC(byte arg0, int arg1, int arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int InitAT88SC153ATH(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int VerifyAT88SC153ATH(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ReadAT88SC153FS(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ProgAT88SC153FS(byte arg0, byte arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int CryptoF2_153(byte[] arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int OpenAT88SC1608(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int CloseAT88SC1608(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int SetAT88SC1608UZA(byte arg0, int arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ReadAT88SC1608UZ(byte arg0, int arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ProgAT88SC1608UZ(byte arg0, int arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ReadAT88SC1608CZ(byte arg0, int arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ProgAT88SC1608CZ(byte arg0, int arg1, byte[] arg2) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int VerifyAT88SC1608SC(byte arg0, int arg1, int arg2, byte[] arg3) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int InitAT88SC1608ATH(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int VerifyAT88SC1608ATH(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ReadAT88SC1608FS(byte arg0, byte[] arg1) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int ProgAT88SC1608FS(byte arg0) throws IOException {
        return ERR_NO_DEVICE;
    }

    public static int CryptoF2(byte[] arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4) throws IOException {
        return ERR_NO_DEVICE;
    }

    /**
     * open_rpc always returns 0 and only sets rpcOpen, and close_rpc only clears it. No link to
     * the PosSide service is made either way.
     */
    public static int open_rpc() {
        rpcOpen = true;
        return 0;
    }

    public static void close_rpc() {
        rpcOpen = false;
    }

}
