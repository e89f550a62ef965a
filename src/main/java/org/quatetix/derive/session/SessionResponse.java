/*
 * Parses a binary response frame: a 50-byte header (mode, version, sequence, server time,
 * reserved) followed by a Base64 payload. The payload is decoded according to the mode into JSON
 * with code, errormsg and data fields. finish drives readHeader, decodeBody and parseJson in that
 * order, and getBodyText returns the data string. Reading the header also feeds the server time
 * into SessionManager, which sets the timestamps of later requests.
 */
package org.quatetix.derive.session;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.json.JSONObject;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.derive.util.BeanPrinter;
import org.quatetix.library.crypto.AesUtil;
import org.quatetix.library.crypto.CompressUtil;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.http.error.ResponseException;

public class SessionResponse extends ResponseData {
    /**
     * 加密模式.
     */
    private byte mode;
    /**
     * 协议版本.
     */
    public short version;
    /**
     * 服务器返回的数据
     */
    private String data;

    private int sequence;
    /**
     * service time.
     */
    private int serverTime;
    /**
     * With 1 + 2 + 4 + 4 bytes before it, these 39 reserved bytes bring the header to 50 bytes.
     */
    private byte[] reserved = new byte[39];
    public String errorMsg;
    public int code;

    private void readHeader(DataInputStream dataInputStream) throws IOException {
        this.mode = dataInputStream.readByte();
        this.version = dataInputStream.readShort();
        this.sequence = dataInputStream.readInt();
        this.serverTime = dataInputStream.readInt();
        // Reads past the reserved area so that the rest of the stream is the payload.
        dataInputStream.read(reserved);
        // Every parsed header updates the shared clock offset; a non-positive time is ignored
        // there.
        SessionManager.getInstance().setServerTime(this.serverTime);
    }

    private void parseJson(String json) throws ResponseException {
        try {
            JSONObject responseJSON = new JSONObject(json);
            // optInt returns 0 when "code" is missing; optString returns an empty string for a
            // missing errormsg.
            this.code = responseJSON.optInt("code"); // 返回代码
            this.errorMsg = responseJSON.optString("errormsg");// 消息
            // data is null when the key is absent, so getBodyText then returns null.
            this.data = responseJSON.optString("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ResponseException(e.getMessage());
        }
    }

    /**
     * 下行信息解包.
     */
    private String decodeBody(byte[] rawBody) throws Exception {
        byte[] dataOut = Base64.decode(rawBody, Base64.NO_WRAP);
        // Mode 4 and any other unlisted mode are only Base64-decoded.
        switch (mode) {
            case 1: { // 解压
                dataOut = CompressUtil.decompress(dataOut);
                break;
            }
            case 2: { // AES解密
                dataOut = AesUtil.decrypt(dataOut, false);
                break;
            }
            case 3: { // 解压，AES解密
                // Mode 3 decrypts first and then decompresses, the reverse of EncryptedRequest's
                // compress-then-encrypt.
                dataOut = AesUtil.decrypt(dataOut, false);
                dataOut = CompressUtil.decompress(dataOut);
            }
        }
        return new String(dataOut);
    }

    @Override
    public void finish() throws ResponseException {
        // A null or empty body is not parsed and notifyComplete is not called, so code keeps its
        // default 0.
        if (body != null && body.length > 0) {
            DataInputStream dataInputStream = null;
            try {
                dataInputStream = new DataInputStream(new ByteArrayInputStream(body));
                readHeader(dataInputStream);
                // For a ByteArrayInputStream, available() is the number of bytes left after the
                // header, which is the whole payload.
                int bodyLen = dataInputStream.available();
                byte[] origin = new byte[bodyLen];
                int read = dataInputStream.read(origin);
                // A frame holding only a header skips decoding and leaves code, errorMsg and data
                // unset.
                if (read > 0) {
                    String jsonStr = decodeBody(origin);
                    parseJson(jsonStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Log", "lorin parse error");
                // Any header, decoding or JSON failure sets DATA_PARSE_ERROR and is rethrown as
                // ResponseException.
                code = ResultCode.DATA_PARSE_ERROR.code;
                throw new ResponseException(e.getMessage());
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            notifyComplete();
        }
    }

    @Override
    public String getBodyText() {
        return data;
    }

    public void notifyComplete() {
        BeanPrinter.print(this);
    }
}
