/*
 * Decodes a binary synchronized-lyrics blob into a start time and a UTF-16LE text string for each
 * line. parseSyncData calls readHeader first. That call checks the header magic, size and version,
 * and stores the encryption flag, mode and 16-bit value in mHeader.settings. readLyrics then uses
 * those settings through getXorKey to decode the lyrics object that starts at byte 44. Every
 * failure records code 90001 and a message in ErrorState and returns 90001, and success sets code
 * 0. Callers read the results afterwards through getTimes and getLines.
 */
package com.valvotia.android.sdk;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

class LyricsReader {

    /**
     * Header bytes 12-15 must equal these four ASCII bytes exactly.
     */
    private final static byte[] VERSION = {'2', '.', '0', '0'};
    /**
     * Expected first eight bytes of the blob.
     */
    private final static byte[] HEADER_MAGIC = {'M', 'H', 'D', 'R', 'O', 'B', 'J', 'T'};
    /**
     * Expected eight bytes at offset 44, where the lyrics object starts.
     */
    private final static byte[] LYRICS_MAGIC = {'M', 'L', 'R', 'C', 'O', 'B', 'J', 'T'};

    private Header mHeader = null;
    private LyricsInfo mLyricsInfo = null;
    /**
     * Start time of each line in milliseconds, parallel to mLines; both stay null until readLyrics
     * has validated the line count.
     */
    private int[] mTimes = null;
    private String[] mLines = null;

    /**
     * Creates the nested holders that readHeader and readLyrics write into.
     */
    public LyricsReader() {
        mHeader = new Header();
        mHeader.setDescriptor(new Descriptor());
        mHeader.settings = new Settings2();
        mHeader.setReserved(new Reserved());
        mLyricsInfo = new LyricsInfo();
    }

    /**
     * Header object class
     *
     */
    public class Header {
        /**
         * Filled from header bytes 12-15 and compared with VERSION.
         */
        byte[] version = new byte[4];
        private Descriptor descriptor = new Descriptor();
        Settings2 settings = new Settings2();
        private Reserved reserved = new Reserved();

        private Header() {
        }

        public void setDescriptor(Descriptor descriptor) {
            this.descriptor = descriptor;
        }

        public void setReserved(Reserved reserved) {
            this.reserved = reserved;
        }

    }

    public class Descriptor {
        byte type = 0;
        int offset = 0;
        byte flag = 0;
    }

    /**
     * Holds the encryption flag from byte 24, the mode from byte 25 and the 16-bit little-endian
     * value from bytes 26-27, which getXorKey turns into the key.
     */
    public class Settings2 {
        byte encrypted = 0;
        byte mode = 0;
        int value = 0;
    }

    public class Reserved {
        byte[] tag = new byte[2];
        byte[] data = new byte[6];

    }

    /**
     * Holds the line count, time base and byte size of one text block, all read from the lyrics
     * object.
     */
    public class LyricsInfo {
        int lineCount = 0;
        int timeBase = 0;
        int lineSize = 0;

        private LyricsInfo() {
        }
    }

    /**
     * Validates the fixed header at the start of data and fills mHeader. Layout read: magic at
     * 0-7, little-endian size at 8-11 that must be 44, version at 12-15, encrypted flag at 24,
     * mode at 25, and a 16-bit little-endian value at 26-27. The length of data is not checked up
     * front; data shorter than 28 bytes ends in an IndexOutOfBounds handler instead.
     */
    private int readHeader(byte[] data) {
        if (data == null) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt:Data Parameter is Null Error.");
            return 90001;
        } else if (data.equals("")) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt:Data Parameter is Blank Error.");
            return 90001;
        }
        // Specification of Magic
        byte[] MagicBuff = new byte[8];
        // part of the header being read, used in error messages
        String part = "Header";

        try {
            // Throws IndexOutOfBoundsException when data has fewer than 8 bytes, which the handler
            // below turns into code 90001.
            System.arraycopy(data, 0, MagicBuff, 0, 8);

            if (!Arrays.equals(MagicBuff, HEADER_MAGIC)) {
                // Magic is not match.
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadHeaderObjt:Header Matching is Error.");
                return 90001;
            }

            // Specification of Header Size
            part = "Size";
            byte[] nlenBuff = new byte[4];
            System.arraycopy(data, 8, nlenBuff, 0, 4);
            int nlen = 0;
            // byte-length converted to int
            for (int i = 0; i < 4; i++) {
                // Index 3 is shifted in first, so it ends as the most significant byte
                // (little-endian). Adding 256 and taking the remainder turns a signed byte such as
                // -1 into 255. Bytes 2C 00 00 00 give 44.
                nlen = (nlen << 8) + ((int) nlenBuff[3 - i] + 256) % 256;
            }

            // The same 44 is the fixed offset at which readLyrics expects the lyrics magic.
            if (nlen != 44) {
                // The size of Header is not match.
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadHeaderObjt:Header Size is Error.");
                return 90001;
            }

            // Specification of Header Version
            part = "Version";
            System.arraycopy(data, 12, mHeader.version, 0, 4);

            if (!Arrays.equals(mHeader.version, VERSION)) {
                // Version is not match.
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadHeaderObjt:Version is Error.");
                return 90001;
            }

            // Specification of Setting
            part = "Setting";
            // Bytes 16-23 are not read; only the flag and mode are kept from this region.
            mHeader.settings.encrypted = data[24];
            mHeader.settings.mode = data[25];

        } catch (IndexOutOfBoundsException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt::" + part + " IndexOutOfBounds:" + e.getMessage());
            return 90001;

        } catch (ArrayStoreException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt::" + part + " ArrayStore:" + e.getMessage());
            return 90001;

        } catch (NullPointerException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt::" + part + " NullPointer:" + e.getMessage());
            return 90001;
        }

        // This copy sits outside the first try, so its errors are reported under the Value label.
        byte[] signBits = new byte[2];
        try {
            System.arraycopy(data, 26, signBits, 0, 2);
        } catch (IndexOutOfBoundsException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt::Value " + "IndexOutOfBounds:" + e.getMessage());
            return 90001;

        } catch (ArrayStoreException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt::Value " + "ArrayStore:" + e.getMessage());
            return 90001;

        } catch (NullPointerException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadHeaderObjt::Value " + "NullPointer:" + e.getMessage());
            return 90001;
        }

        for (int i = 0; i < 2; i++) {
            int num = (int) signBits[1 - i];
            num = (num + 256) % 256;

            // Assembles bytes 26-27 little-endian onto value, which starts at 0 in a new reader;
            // bytes 34 12 give 0x1234.
            mHeader.settings.value = (mHeader.settings.value << 8) + num;
        }

        // Code 0 also clears the ErrorState message.
        ErrorState.setErrorCode(0);
        return 0;
    }

    /**
     * Derives the 16-bit XOR key from mHeader.settings, so readHeader must have run first. Without
     * encryption, or with any mode other than 1, the value is used as is. In mode 1 the outer
     * 2-bit groups (bits 15-14 and 1-0) stay, and the inner groups swap in pairs: 13-12 with
     * 11-10, 9-8 with 7-6, and 5-4 with 3-2. Example: value 0x0400 has 01 in bits 11-10, which
     * moves to bits 13-12, giving 0x1000.
     */
    private int getXorKey() {
        int encrypt_key = 0;

        if (mHeader.settings.encrypted == 0 || mHeader.settings.mode != 1) {
            encrypt_key = mHeader.settings.value;
        } else {
            // reorder the 2-bit groups of the value
            encrypt_key = (byte) ((mHeader.settings.value & 0xC000) >> 14) << 14
                    | (byte) ((mHeader.settings.value & 0x0C00) >> 10) << 12
                    | (byte) ((mHeader.settings.value & 0x3000) >> 12) << 10
                    | (byte) ((mHeader.settings.value & 0x00C0) >> 6) << 8
                    | (byte) ((mHeader.settings.value & 0x0300) >> 8) << 6
                    | (byte) ((mHeader.settings.value & 0x000C) >> 2) << 4
                    | (byte) ((mHeader.settings.value & 0x0030) >> 4) << 2 | (byte) (mHeader.settings.value & 0x0003);
        }
        return encrypt_key;
    }

    /**
     * The header must be read before the lyrics because readLyrics takes the encryption flag and
     * key from mHeader. Stops at the first failing step and returns its code; returns 0 only when
     * both steps succeed.
     */
    public int parseSyncData(byte[] data) {

        int ret_code = 0;
        if (data == null) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("getSyncData:Data Parameter is Null Error.");
            return 90001;
        } else if (data.equals("")) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("getSyncData:Data Parameter is Blank Error.");
            return 90001;
        }
        ret_code = readHeader(data);
        if (ret_code != 0) {
            return ret_code;
        }

        ret_code = readLyrics(data);
        if (ret_code != 0) {
            return ret_code;
        }

        ErrorState.setErrorCode(0);

        return 0;
    }

    /**
     * Decodes the lyrics object that starts at byte 44. Layout: magic at 44-51, size at 52-55,
     * line count at 56-59, time base at 64-65, byte size of each text block at 66-67, one 2-byte
     * time per line from byte 204, then one text block of lineSize bytes per line. All numbers are
     * little-endian.
     */
    private int readLyrics(byte[] data) {

        if (data == null) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadLyricsObjt:Data Parameter is Null Error.");
            return 90001;
        } else if (data.equals("")) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadLyricsObjt:Data Parameter is Blank Error.");
            return 90001;
        }

        byte[] MagicBuff = new byte[8];
        // part of the lyrics object being read, used in error messages
        String part = "Lyrics";
        int encrypt_key;
        try {
            System.arraycopy(data, 44, MagicBuff, 0, 8);

            if (!Arrays.equals(MagicBuff, LYRICS_MAGIC)) {
                // Magic is not match.
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadLyricsObjt:Header Matching is Error.");
                return 90001;

            }

            // Size
            part = "Size";
            byte[] nlenBuff = new byte[4];
            System.arraycopy(data, 52, nlenBuff, 0, 4);
            int nlen = 0;
            for (int i = 0; i < 4; i++) {
                nlen = (nlen << 8) + ((int) nlenBuff[3 - i] + 256) % 256;
            }

            // All-line
            part = "Allline";
            byte[] alLineBuff = new byte[4];
            System.arraycopy(data, 56, alLineBuff, 0, 4);

            for (int i = 0; i < 4; i++) {
                int num = (int) alLineBuff[3 - i];
                num = (num + 256) % 256;

                // Shifts onto the current lineCount; a top byte of 0x80 or more makes the count
                // negative, which the next check rejects.
                mLyricsInfo.lineCount = (mLyricsInfo.lineCount << 8) + num;
            }

            // Requires room for the 204-byte prefix plus two bytes per line, computed in long so a
            // huge count cannot overflow past the check; for example, 10 lines need at least 224
            // bytes. A count of 0 passes and yields empty arrays.
            if (mLyricsInfo.lineCount < 0 || (mLyricsInfo.lineCount > 0
                    && 204L + 2L * mLyricsInfo.lineCount > data.length)) {
                // The line count does not fit the data.
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadLyricsObjt::Allline Count is Error.");
                return 90001;
            }

            mTimes = new int[mLyricsInfo.lineCount];
            mLines = new String[mLyricsInfo.lineCount];

            // Computed once here and reused for every time value and every text unit.
            encrypt_key = getXorKey();

            // TimeInfo
            part = "TimeInfo";
            byte[] timeBuff = new byte[2];
            System.arraycopy(data, 64, timeBuff, 0, 2);

            for (int i = 0; i < 2; i++) {
                int num = (int) timeBuff[1 - i];
                num = (num + 256) % 256;

                mLyricsInfo.timeBase = (mLyricsInfo.timeBase << 8) + num;
            }

            // Oneline
            part = "Oneline";
            byte[] onelineBuff = new byte[2];
            System.arraycopy(data, 66, onelineBuff, 0, 2);

            for (int i = 0; i < 2; i++) {
                int num = (int) onelineBuff[1 - i];
                num = (num + 256) % 256;

                // lineSize is both the byte length of each text block and the stride between
                // blocks.
                mLyricsInfo.lineSize = (mLyricsInfo.lineSize << 8) + num;
            }

            // preTimeData is the last unwrapped time, and lapCount is the number of 16-bit wraps
            // seen so far.
            int preTimeData = 0;
            int lapCount = 0;

            // Data
            part = "Data";
            for (int k = 0; k < mLyricsInfo.lineCount; k++) {
                byte[] tmpDatanotencBuff = new byte[2];
                System.arraycopy(data, 204 + k * 2, tmpDatanotencBuff, 0, 2);

                int timeData = 0;
                for (int i = 0; i < 2; i++) {
                    int num2 = (int) tmpDatanotencBuff[1 - i];
                    num2 = (num2 + 256) % 256;

                    timeData = (timeData << 8) + num2;
                }

                if (mHeader.settings.encrypted == 1) {
                    // Times are XORed only when the flag equals exactly 1.
                    timeData = timeData ^ encrypt_key;
                }
                // Stored times are 16-bit, so a value below the previous one counts as a wrap.
                // With a previous 65530 and a raw 10, lapCount becomes 1 and the time becomes
                // 65546. Earlier wraps are added first so that later lines stay on the same lap.
                timeData += lapCount * 65536;
                while (preTimeData > timeData) {
                    lapCount++;
                    timeData += 65536;
                }

                // One stored unit is 10 ms, so 65546 becomes 655460 ms.
                mTimes[k] = timeData * 10; // changed to Milli Second.
                preTimeData = timeData;
            }

        } catch (IndexOutOfBoundsException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadLyricsObjt::" + part + " IndexOutOfBounds:" + e.getMessage());
            return 90001;

        } catch (ArrayStoreException e) {
            ErrorState.setErrorCode(90001);
            ErrorState.setErrorMessage("ReadLyricsObjt::" + part + " ArrayStore:" + e.getMessage());
            return 90001;

        } catch (NullPointerException e) {
            ErrorState.setErrorCode(90001);
            // this message spells the Oneline part as "Online"
            ErrorState.setErrorMessage("ReadLyricsObjt::" + ("Oneline".equals(part) ? "Online" : part)
                    + " NullPointer:" + e.getMessage());
            return 90001;
        }

        // Line
        byte[] textBuff = new byte[66];
        // Text blocks start right after the time table; with 3 lines the first block is at byte
        // 210.
        int dataidx = 204 + mLyricsInfo.lineCount * 2;
        for (int i = 0; i < mLyricsInfo.lineCount; i++) {
            try {

                // textBuff holds 66 bytes and is reused for every line, so a lineSize above 66
                // throws here and is reported under Data2.
                System.arraycopy(data, dataidx + i * mLyricsInfo.lineSize, textBuff, 0,
                        mLyricsInfo.lineSize);
            } catch (IndexOutOfBoundsException e) {
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadLyricsObjt::Data2 " + "IndexOutOfBounds:" + e.getMessage());
                return 90001;

            } catch (ArrayStoreException e) {
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadLyricsObjt::Data2 " + "ArrayStore:" + e.getMessage());
                return 90001;

            } catch (NullPointerException e) {
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadLyricsObjt::Data2 " + "NullPointer:" + e.getMessage());
                return 90001;
            }
            int textsize = 0;
            // Walks 2-byte UTF-16LE units and stops at the first unit that is zero before
            // decryption; textsize counts the bytes kept.
            for (int j = 0; j < mLyricsInfo.lineSize; j = j + 2) {
                if (mHeader.settings.encrypted == 1) {
                    byte lobyte = textBuff[j];
                    byte hibyte = textBuff[j + 1];
                    int chtype = (hibyte & 0xFF) * 256 + (lobyte & 0xFF);
                    if (chtype == 0) {
                        break;
                    }

                    // The low byte takes the key's low 8 bits and the high byte its high 8 bits,
                    // matching the little-endian unit order.
                    textBuff[j] = (byte) (lobyte ^ (byte) (encrypt_key & 0x00ff));
                    textBuff[j + 1] = (byte) (hibyte ^ (byte) ((encrypt_key & 0xff00) >> 8));
                } else {
                    byte lobyte = textBuff[j];
                    byte hibyte = textBuff[j + 1];
                    int chtype = (hibyte & 0xFF) * 256 + (lobyte & 0xFF);
                    if (chtype == 0) {
                        break;
                    }
                }
                textsize += 2;
            }

            // When the text filled the whole block, writes a zero unit after it if textBuff has
            // room; the string below is built from the first textsize bytes only.
            if (mHeader.settings.encrypted == 1 && textsize == mLyricsInfo.lineSize
                    && textsize + 2 <= textBuff.length) {
                textBuff[textsize] = 0x00;
                textBuff[textsize + 1] = 0x00;
            }
            try {
                // UTF-16LE is a charset every Java platform must support, so the handler below is
                // not expected to run.
                mLines[i] = new String(textBuff, 0, textsize, "UTF-16LE");

            } catch (UnsupportedEncodingException e) {
                ErrorState.setErrorCode(90001);
                ErrorState.setErrorMessage("ReadLyricsObjt::Exception:" + e.getMessage());
                return 90001;
            }
            // LINE DATA
            mLines[i] = mLines[i].replaceAll("\r\n", "");
        }

        ErrorState.setErrorCode(0);
        return 0;
    }

    /**
     * Returns the internal array itself; it is null until a parse has validated a line count.
     */
    public int[] getTimes() {
        return mTimes;
    }

    public String[] getLines() {
        return mLines;
    }

}
