/*
 * Checks a hex-text record for a given file id and file version by reading fixed offsets after a
 * "1d" header byte. It returns 0 when both are found, 1 when either is missing and 2 when the
 * header differs.
 */
package smit.sdk.util;

public class CardRecordChecker {
    /**
     * 检查更新的数据(16进制)中是否含有相同的无效卡
     *
     * @param newData        每次更新的无效卡数据(16进制)
     * @param newFileVersion 要更新文档(MF或DF)的文件版本
     * @param updateFileId   要更新的文件id
     * @return 0x00：文件id与文件版本都在列表中找到；
     * 0x01：文件id或文件版本未在列表中找到；
     * 0x02：数据头不是1d；
     */
    public static int checkCardRecord(String newData, String newFileVersion, String updateFileId) {
        int result = 0;

        // The header sits 512 hex characters in, which is byte 256 of the underlying data, so the
        // string must be at least 518 characters long to reach the count that follows.
        String newHeader = newData.substring(512, 512 + 2);

        if (newHeader.equals("1d")) {
            String NewNumberTmp = newData.substring(512 + 2, 512 + 6);
            int newNum = Integer.parseInt(NewNumberTmp, 16);

            // The list starts at the header and spans newNum bytes. Ids are read from bytes 13 to
            // 72 and versions from bytes 74 to 133, so a newNum below 134 makes substring throw.
            String NewCardList = newData.substring(512, 512 + 2 * newNum);
            int NewCardIdRepetition = 0;
            for (int i = 0; i < 15; i++) {
                // Each slot is 4 bytes; for i = 0 it is list characters 26 to 34. The comparison
                // is exact string equality, so updateFileId must be eight hex characters in
                // matching case.
                String localLogCardId =
                        NewCardList.substring(
                                2 * (13 + 4 * i),
                                2 * (17 + 4 * i)
                        );
                if (localLogCardId.equals(updateFileId)) {
                    NewCardIdRepetition = 1;
                    break;
                } else {
                    NewCardIdRepetition = 0;
                }
            }

            int NewCardVersionRepetition = 0;
            for (int i = 0; i < 15; i++) {
                String CardVersionTmp =
                        NewCardList.substring(
                                2 * (74 + 4 * i),
                                2 * (78 + 4 * i)
                        );
                if (CardVersionTmp.equals(newFileVersion)) {
                    NewCardVersionRepetition = 1;
                    break;
                } else {
                    NewCardVersionRepetition = 0;
                }
            }
            // The id and the version may be found in different slots, because neither loop ties
            // their indices.
            if (NewCardIdRepetition == 1 && NewCardVersionRepetition == 1) {
                return result;
            } else {
                result |= 0x01;
            }
        } else {
            return 0x02;
        }

        return result;
    }

}
