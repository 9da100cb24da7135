/*
 * Reads magnetic stripe cards through a remote magnetic service and turns the returned bytes into
 * up to three track strings. The service is looked up by name from the platform service of the
 * WeiposImpl singleton and connected with the app's package name. checkSelf rebinds it before each
 * read, and destory disconnects it. Raw reads go through commReadCard. Their results are decoded
 * either as type-length-value records (decodeMagcardPos3, decodeFromTLV) or, for raw bit data, by
 * MagUtil, which searches the bits for a start character and checks each character's parity.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.magnetic.IMagneticService;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

final class MagneticReaderImp implements MagneticReader {
	static final String SERVICE_NAME = "service_magnetic";
	protected MagneticReaderImp() throws DeviceStatusException{
        parent = (cn.zenvavan.pos.sdk.impl.WeiposImpl)cn.zenvavan.pos.sdk.impl.WeiposImpl.as();
        if(parent.checkWeiposService()){
            init();
        }
	}

    //获取磁条卡服务并连接
    private void init() throws DeviceStatusException{
        IWeiposService weiposService = parent.getWeiposService();
        try {
			IBinder binder = weiposService.getService(SERVICE_NAME);
			if(binder != null){
                mIMagneticService = cn.zenvavan.service.magnetic.IMagneticService.Stub.asInterface(binder);
                if(mIMagneticService != null) mIMagneticService.connect(parent.getPkgName());
			}else{
				if(cn.zenvavan.pos.sdk.impl.WeiposImpl.isZh(parent.getContext()))
					parent.sendInitErr(String.format("不支持 %s能力！", "MagneticReader"));
				else
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "MagneticReader"));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

    private WeiposImpl parent;
    private IMagneticService mIMagneticService;
	
	@Override
	public void destory() {	
        if(mIMagneticService != null){
            try {
				mIMagneticService.disconnect(parent.getPkgName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
            mIMagneticService = null;
        }
	}

	/**
	 * 在每次调用函数前检测，检测Weiposservice 是否可用
	 */
	private void checkSelf(){
		if(parent.checkWeiposService()){
			boolean isOK = false;
			if(mIMagneticService != null){
				IBinder binder = mIMagneticService.asBinder();
				if(binder.isBinderAlive() && binder.pingBinder()){
					isOK = true;
				}
			}

			if(!isOK){
				mIMagneticService = null;
				init();
				if(mIMagneticService == null){
					parent.logCanNotFoundSubService(getClass().getName());
				}
			}
		}
	}
	
	@Override
	public byte[] readCard() {
		return commReadCard(false);
	}

	/**
	 * org selects readCardOrg over readCard. Every exception, including a dead binder, is only
	 * printed, so a null result means either no service or a failed read.
	 */
	private byte[] commReadCard(boolean org) {
		checkSelf();
        byte[] rs = null;
		if(mIMagneticService != null){
			try {
				if(org){
					rs = mIMagneticService.readCardOrg();
				}else{
					rs = mIMagneticService.readCard();
				}
			} catch (DeadObjectException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	@Override
	public String getCardDecodeData() {
		byte[] cardData = readCard();
    	String id = null;
        if(cardData != null){
        	id = MagUtil.decodeIdByMagcardData(cardData);
        }
		return id;
	}

    //3磁道-->3元数组
	@Override
	public String[] getCardDecodeThreeTrackData() {
        //POS2先用readCard解析，否则读Org使用内部解析，无结果再用readCard解析
        String[] ids = null;

        // On POS2 the raw read wins as soon as MagUtil.decode gives an array. It does so for any
        // read of 270 bytes or more, even when all three entries are null.
        if(WeiposImpl.isPos2()){
            byte[] data = readCard();
        	if(data != null && data.length > 0){
        		ids = MagUtil.decode(data);
        		if(ids != null) return ids;
        	}
        }

        // decodeMagcardPos3 never returns null, so ids is null here only when the org read
        // returned nothing.
        byte[] data = readCardOrg();
        if(data != null && data.length > 0){
            ids = decodeMagcardPos3(data);
        }

        // As a last resort a raw read is decoded, used when the record read produced no track. The
        // result may still be null, or an array of nulls.
        if(ids == null || (ids[0] == null && ids[1] == null && ids[2] == null)){
            data = readCard();
			if(data != null && data.length > 0) ids = MagUtil.decode(data);
        }
		return ids;
	}

    /**
     * Parses records made of one type byte (1 to 3, stored at index type-1), one length byte and
     * that many value bytes, decoded as UTF-8. For example, 02 03 31 32 33 puts "123" in rs[1].
     * Parsing stops at end of stream (read gives -1, so type is -2), at a type outside 1 to 3, or
     * when fewer than len bytes remain. Unseen entries stay null, and a later record of the same
     * type overwrites an earlier one.
     */
    private String[] decodeFromTLV(byte[] data){
        String[] rs = new String[3];
        try {
            ByteArrayInputStream ins = new ByteArrayInputStream(data);
            while(true){
                int type = ins.read() -1;
                int len = ins.read();
                if(type >= 0 && type <=2 && len >= 0){
                    byte[] buf = new byte[len];
                    if(len != ins.read(buf)) break;
                    rs[type] = new String(buf, "UTF8");
                }else{
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

	@Override
	public String[] getEncrypt3TrackData(byte dstKeyIdx) {
		// dstKeyIdx is handed to the service unchanged. Returns null when the service is missing,
		// the read returns null or a RemoteException occurs; otherwise it returns a three-element
		// array from decodeFromTLV.
		checkSelf();
		if(mIMagneticService != null){
			try {
				byte[] data = mIMagneticService.readEncryptCard(dstKeyIdx);
				if(data != null){
                    return decodeFromTLV(data);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public byte[] readCardOrg() {
		return commReadCard(true);
	}

	//返回3个磁道数据数组
	static String[] decodeMagcardPos3(byte[] magCardData) {
		// Uses the same record layout as decodeFromTLV, but values use the platform default
		// charset and the byte count of each read is not compared with len. The loop ends when the
		// stream runs out (type -2) or a type byte falls outside 1 to 3.
		String[] result = new String[3];
        ByteArrayInputStream ins = new ByteArrayInputStream(magCardData);
        //typelenvalue
        while(true){
            try {
                int type = ins.read() -1;
                int len = ins.read();
                if(type >= 0 && type <=2 && len >= 0){
                    byte[] buf = new byte[len];
                    ins.read(buf);
                    result[type] = new String(buf);
                }else{
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
	}

    /**
     * Decodes raw stripe bits. 5-bit characters (4 data bits plus parity) map through CS5, and
     * 7-bit characters (6 data bits plus parity) map through CS7. A value whose parity bit does
     * not match the table decodes to 0, which every caller treats as the end of data.
     */
    static class MagUtil {
        /**
         * A value is valid when its high bit equals mask[low nibble], and mask[d] is 1 exactly
         * when d has an even number of set bits. Example: 0x13 gives d=3 and f=1, and mask[3]=1,
         * so it is valid and getChar returns '3'.
         */
        private static boolean check(final int b) {

            int d = b & 0xF;
            int f = b >> 4;
            return f == mask[d];
        }
        /**
         * Characters are looked up by their data bits: in CS5, ';' is value 11 and '?' is 15; in
         * CS7, '%' is 5 and '?' is 31.
         */
        static final char[] CS5 = "0123456789:;<=>?".toCharArray();
        static final char[] CS7 = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_".toCharArray();
        private static char getChar7(final int b) {
            return check7(b) ? CS7[b & 0x3F] : 0;
        }
        private static char getChar(final int b) {
            return check(b) ? CS5[b & 0xF] : 0;
        }
        /**
         * Applies the same parity rule over 6 data bits. For example, 0x45 gives d=5 and f=1, and
         * mask7[5]=1, so it is valid and getChar7 returns CS7[5], '%'.
         */
        private static boolean check7(final int b) {
            int d = b & 0x3F;
            int f = b >> 6;
            return f == mask7[d];
        }
        /**
         * Returns the index of the first pair of consecutive bytes both equal to val, or 0 when
         * there is none, so the callers' length checks reject such input. Example: {1,2,FF,FF}
         * gives 2.
         */
        private static int getDataLen(byte[] ds, byte val){
            int i;
            for (i = 0; i < ds.length - 1; i++) {
                if(ds[i] == val && ds[i+1] == val){
                    break;
                }
            }
            if(i >= ds.length -1){
                i = 0;
            }
            return i;
        }

        /**
         * Splits a bit range into 7-bit values. Bit k is bit 7-(k&7) of ds[k>>3], counted from
         * each byte's top, and the first bit read becomes bit 0 of the value. With from <= to it
         * walks upward from from; otherwise it walks downward starting at from-1. Bits left over
         * that do not fill a group are dropped; for example, a 40-bit range gives 5 values.
         */
        private static byte[] getBit7(byte[] ds, int from, int to){
            byte[] rs ;
            if(from <= to){
                int dlen = to - from;
                rs = new byte[dlen/7];
                for (int i = 0; i < rs.length; i++) {
                    int p = from + i * 7;
                    int d = 0;
                    for (int j = 0; j < 7; j++) {
                        int bi = (ds[(p+j) >> 3] >> (7-((p+j) & 0x7))) & 0x1;
                        d |= bi << j;
                    }
                    rs[i] = (byte)d;
                }
            }else{
                int dlen = from - to;
                rs = new byte[dlen/7];
                for (int i = 0; i < rs.length; i++) {
                    int p = from - i * 7 - 1;
                    int d = 0;
                    for (int j = 0; j < 7; j++) {
                        int bi = (ds[(p-j) >> 3] >> (7-((p-j) & 0x7))) & 0x1;
                        d |= bi << j;
                    }
                    rs[i] = (byte)d;
                }
            }
            return rs;
        }

        /**
         * Same walk as getBit7, with 5-bit groups. Example: from=16 and to=0 yield 16/5=3 values,
         * the first built from bits 15, 14, 13, 12 and 11, with bit 15 as its lowest bit.
         */
        private static byte[] getBit5(byte[] ds, int from, int to){
            byte[] rs ;
            if(from <= to){
                int dlen = to - from;
                rs = new byte[dlen/5];
                for (int i = 0; i < rs.length; i++) {
                    int p = from + i * 5;
                    int d = 0;
                    for (int j = 0; j < 5; j++) {
                        int bi = (ds[(p+j) >> 3] >> (7-((p+j) & 0x7))) & 0x1;
                        d |= bi << j;
                    }
                    rs[i] = (byte)d;
                }
            }else{
                int dlen = from - to;
                rs = new byte[dlen/5];
                for (int i = 0; i < rs.length; i++) {
                    int p = from - i * 5 - 1;
                    int d = 0;
                    for (int j = 0; j < 5; j++) {
                        int bi = (ds[(p-j) >> 3] >> (7-((p-j) & 0x7))) & 0x1;
                        d |= bi << j;
                    }
                    rs[i] = (byte)d;
                }
            }
            return rs;
        }

        /**
         * Counts the leading values that pass the 5-bit parity check, or returns the whole length
         * if all of them do.
         */
        private static int getDataLen(byte[] ds){
            int s = ds.length;
            for (int i = 0; i < ds.length; i++) {
                if(getChar(ds[i]) ==  0){
                    s = i;
                    break;
                }
            }
            return s;
        }
        /**
         * Counts the leading values that pass the 7-bit parity check, or returns the whole length
         * if all of them do.
         */
        private static int getDataLen7(byte[] ds){
            int s = ds.length;
            for (int i = 0; i < ds.length; i++) {
                if(getChar7(ds[i]) == 0){
                    s = i;
                    break;
                }
            }
            return s;
        }

        /**
         * Inverts every byte in place; both callers pass a copy made with Arrays.copyOf.
         */
        private static void not(byte[] ds){
            for (int i = 0; i < ds.length; i++) {
                ds[i] = (byte)~ds[i];
            }
        }

        /**
         * Trims at the first 0xFF pair and needs at least 5 bytes left, which also keeps d5[1] in
         * range (40 bits read backward at offset 7 still give 6 values). Tries all eight bit
         * offsets reading backward from the end of the inverted copy. It keeps the longest text
         * that follows a ';' start value, up to the first invalid value or '?'. Only if that text
         * has 4 characters or fewer is one forward read from bit 0 tried, and it replaces the text
         * whenever it too starts with ';'. Text shorter than 4 characters gives null.
         */
        private static String decodeIdByMagcardTrackBData(byte[] ds){
            String id = null;
            int len = getDataLen(ds, (byte)0xFF);
            if(len <= 4) return id;
            byte[] buf = Arrays.copyOf(ds, len);
            not(buf);
            String ids = "";
            for(int p = 0; p < 8; p++) {
                byte[] d5 = getBit5(buf, buf.length*8-p, 0);
                if(getChar(d5[0]) == ';' && getChar(d5[1]) != 0){
                    int dlen = getDataLen(d5);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < dlen; i++) {
                        char c = getChar(d5[i]);
                        if(c != 0 && c != '?'){
                            sb.append(c);
                        }else{
                            break;
                        }
                    }
                    if(ids.length() < sb.length()){
                        ids = sb.toString();
                    }
                }
            }

            if(ids.length() <= 4){
                byte[] d5 = getBit5(buf, 0, buf.length*8);
                if(getChar(d5[0]) == ';' && getChar(d5[1]) != 0){
                    int dlen = getDataLen(d5);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < dlen; i++) {
                        char c = getChar(d5[i]);
                        if(c != 0 && c != '?'){
                            sb.append(c);
                        }else{
                            break;
                        }
                    }
                    ids = sb.toString();
                }
            }
            if(ids != null && ids.length() >= 4){
                id = ids;
            }
            return id;
        }

        /**
         * Runs the same search as the 5-bit version, but with 7-bit values, CS7 and '%' as the
         * start value; despite its name, d5 holds 7-bit values here.
         */
        private static String decodeIdByMagcardTrackBData7(byte[] ds){
            String id = null;
            int len = getDataLen(ds, (byte)0xFF);
            if(len <= 4) return id;

            byte[] buf = Arrays.copyOf(ds, len);
            not(buf);
            String ids = "";
            for(int p = 0; p < 8; p++) {
                byte[] d5 = getBit7(buf, buf.length*8-p, 0);
                if(getChar7(d5[0]) == '%' && getChar7(d5[1]) != 0){
                    int dlen = getDataLen7(d5);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < dlen; i++) {
                        char c = getChar7(d5[i]);
                        if(c != 0 && c != '?'){
                            sb.append(c);
                        }else{
                            break;
                        }
                    }
                    if(ids.length() < sb.length()){
                        ids = sb.toString();
                    }
                }
            }
            if(ids.length() <= 4){
                byte[] d5 = getBit7(buf, 0, buf.length*8);
                if(getChar7(d5[0]) == '%' && getChar7(d5[1]) != 0){
                    int dlen = getDataLen7(d5);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < dlen; i++) {
                        char c = getChar7(d5[i]);
                        if(c != 0 && c != '?'){
                            sb.append(c);
                        }else{
                            break;
                        }
                    }
                    ids = sb.toString();
                }
            }
            if(ids != null && ids.length() >= 4){
                id = ids;
            }
            return id;
        }


        //奇校验位表
        private static final byte[] mask = {
                1, 0, 0, 1, 0, 1, 1, 0,
                0, 1, 1, 0, 1, 0, 0, 1
        };
        private static final byte[] mask7 = {
                1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1,
                0, 1, 1, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 1, 1, 0,
                0, 1, 1, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 1, 1, 0,
                1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1
        };

        private static final byte[] keys5 = new byte[mask.length];

        static {
            for (int i = 0; i < mask.length; i++) {
                keys5[i] = (byte)(i | mask[i] << 4);
            }
        }

        /**
         * Needs at least 270 bytes and decodes only bytes 90 to 177, as 5-bit data.
         */
        private static String decodeIdByMagcardData(byte[] data){
            if(data.length < 270) return null;
            String id = decodeIdByMagcardTrackBData(Arrays.copyOfRange(data, 90, 178));
            return id;
        }

        /**
         * Input of at least 270 bytes is split into three 88-byte windows: bytes 2-89, 90-177 and
         * 178-265. The middle window is always read as 5-bit data into ids[1]. If the first window
         * decodes as 7-bit, it goes to ids[0] and the third window is read as 5-bit into ids[2].
         * Otherwise the roles of the first and third windows are swapped, and entries that fail
         * stay null.
         */
        public static String[] decode(byte[] data) {
            if(data == null || data.length < 270) return null;
            String ids[] = new String[3];
            ids[1] = decodeIdByMagcardTrackBData(Arrays.copyOfRange(data, 90, 178));
            ids[0] = decodeIdByMagcardTrackBData7(Arrays.copyOfRange(data, 2, 90));
            if(ids[0] != null){
                ids[2] = decodeIdByMagcardTrackBData(Arrays.copyOfRange(data, 178, 266));
            }else{
                ids[2] = decodeIdByMagcardTrackBData(Arrays.copyOfRange(data, 2, 90));
                ids[0] = decodeIdByMagcardTrackBData7(Arrays.copyOfRange(data, 178, 266));
            }
            return ids;
        }
    }
}
