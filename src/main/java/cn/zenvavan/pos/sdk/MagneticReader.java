/*
 * Declares magnetic card reads as raw bytes, decoded text, three track strings, or tracks
 * encrypted under a key index.
 */
package cn.zenvavan.pos.sdk;

/**
 * Magnetic stripe reader.
 */
public interface MagneticReader {

    byte[] readCard();

    byte[] readCardOrg();

    String getCardDecodeData();

    String[] getCardDecodeThreeTrackData();

    String[] getEncrypt3TrackData(byte dstKeyIdx);

    void destory();
}
