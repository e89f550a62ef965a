/*
 * Builds the binary HTTP body for one API call: a fixed header followed by the request's JSON,
 * encoded according to encryptMode and then Base64. init must run first; it stores the request,
 * command, mode, header key bytes and timestamp, serialises the request to JSON and computes the
 * signature. getEntity then encodes the body, builds the header (whose length field comes from the
 * encoded body) and joins the two. When the request carries files, the joined bytes are passed as
 * an ISO-8859-1 string to org.quatetix.derive.net.HttpRequest.buildEntity; otherwise they are sent
 * as a plain byte entity.
 */
package org.quatetix.derive.session;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;
import org.quatetix.derive.net.ApiConstants;
import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.crypto.AesUtil;
import org.quatetix.library.crypto.ChecksumUtil;
import org.quatetix.library.crypto.CompressUtil;
import org.quatetix.library.crypto.RsaUtil;
import org.quatetix.library.http.HttpRequest;
import org.quatetix.library.json.JsonUtil;
import org.quatetix.library.log.ErrorLogger;

public class EncryptedRequest extends HttpRequest {
    public byte encryptMode;
    private BaseRequest params;
    public short command;
    private short version = ApiConstants.protocolVersion.shortValue();
    /**
     * Replaced in init by the session bytes and written into the header as is, so its length sets
     * the header size.
     */
    private byte[] aesKey = new byte[32];
    /**
     * Keeps this initial 32-byte array unless init finds non-empty JSON and replaces it with the
     * checksum bytes.
     */
    private byte[] signature = new byte[32];
    /**
     * Written as the last 23 bytes of the header, after the signature.
     */
    private byte[] padding = new byte[23];
    private byte[] rawBody;
    private byte[] encryptedBody;
    private int bodyLength;
    private int timestamp;

    /**
     * 对Body进行加密、压缩、Base64等处理.
     */
    private byte[] encodeBody(byte[] rawBody) throws Exception {
        // A null body stays null and is not Base64-encoded, so the header then reports length 0.
        byte[] body = rawBody;
        if (body != null) {
            // Mode 1 compresses, 2 AES-encrypts, 3 compresses then AES-encrypts, and 4
            // RSA-encrypts.
            switch (encryptMode) {
                case 1: {
                    // 对数据进行压缩
                    body = CompressUtil.compress(body);
                    break;
                }
                case 2: {
                    // 对数据进行AES加密
                    body = AesUtil.encrypt(body, false);
                    break;
                }
                case 3: {
                    // 压缩AES
                    byte[] comp = CompressUtil
                            .compress(body);
                    // Compression runs before encryption; SessionResponse.decodeBody decrypts
                    // first and then decompresses.
                    body = AesUtil.encrypt(comp, false);
                    break;
                }
                case 4: {
                    // 对Body进行RSA加密
                    body = RsaUtil.encrypt(body, false);
                    break;
                }
                // Any other mode, including the 0 used by the handshake, sends the JSON only
                // Base64-encoded.
                default:
                    break;
            }
            // NO_WRAP keeps the Base64 output free of line breaks, so it can be appended directly
            // after the binary header.
            body = Base64.encode(body, Base64.NO_WRAP);
        }
        return body;
    }

    /**
     * 获取校验码.
     */
    private byte[] computeSign(byte[] rawBData) throws UnsupportedEncodingException {
        String rawBody = new String(rawBData);
        if (rawBody.length() > 8) {
            // For JSON longer than 8 characters, only the first 4 and last 4 characters are
            // checksummed; for example {"a":12345} becomes {"a"345}.
            rawBody = rawBody.substring(0, 4) + rawBody
                    .substring(rawBody.length() - 4, rawBody.length());
            return ChecksumUtil.checksum(rawBody.getBytes()).getBytes();
        }
        // Strings of 8 characters or fewer are checksummed whole.
        return ChecksumUtil.checksum(rawBody.getBytes()).getBytes();
    }

    /**
     * 生成请求HEADER.
     */
    private byte[] buildHeader() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(stream);
        try {
            // Has to run after encodeBody has set encryptedBody, so the length field counts the
            // encoded bytes rather than the raw JSON.
            bodyLength = (encryptedBody == null) ? 0 : encryptedBody.length;
            // DataOutputStream writes big-endian: version 2 bytes, mode 1, command 2, body length
            // 4, key, timestamp 4, signature, then 23 padding bytes; with a 32-byte key and a
            // 32-byte signature that totals 100 bytes.
            dataOutputStream.writeShort(version);
            dataOutputStream.writeByte(encryptMode);
            dataOutputStream.writeShort(command);
            dataOutputStream.writeInt(bodyLength);
            dataOutputStream.write(aesKey);
            dataOutputStream.writeInt(timestamp);
            dataOutputStream.write(signature);
            dataOutputStream.write(padding);
            dataOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream.toByteArray();
    }

    @Override
    public HttpEntity getEntity() {
        byte[] origin = null;
        HttpEntity entity = null;
        try {
            // The body is encoded first because buildHeader reads the length of encryptedBody.
            encryptedBody = encodeBody(rawBody);
            ErrorLogger.log("", ">>>>原始request数据body（" + command + "）>>>" + new String(rawBody) + "<<<<<");
            byte[] header = buildHeader();
            byte[] body = encryptedBody;
            // Sizes the buffer for the header plus the encoded body, so a null body adds nothing.
            int httpBodyLen = 0 + ((header != null) ? header.length : 0);
            httpBodyLen += (body != null) ? body.length : 0;
            ByteArrayBuffer httpBodyBuffer = new ByteArrayBuffer(httpBodyLen);
            httpBodyBuffer.append(header, 0, header.length);// header
            if (body != null)
                httpBodyBuffer.append(body, 0, body.length);// body
            origin = httpBodyBuffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while encoding or assembling is rethrown unchecked, so no entity is
            // returned.
            throw new IllegalStateException(e);
        }
        // http body
        if (params.files != null && !params.files.isEmpty()) {
            String str = null;
            if (origin != null) {
                // ISO-8859-1 maps each byte to exactly one char, so the binary frame survives the
                // conversion to a string.
                str = new String(origin, Charset.forName("ISO-8859-1"));
            }
            entity = org.quatetix.derive.net.HttpRequest.buildEntity(params, str, Charset.forName("ISO-8859-1"));
        } else {
            if (origin != null) {
                entity = new ByteArrayEntity(origin);
            }
        }
        return entity;
    }

    public void init(Context context, BaseRequest request, byte[] session, int timestamp) {
        params = request;
        this.command = request.actionCode;
        this.encryptMode = request.encryptFlag;
        // The session bytes fill the header's key field, for example the 32-character random
        // string during a handshake.
        aesKey = session;
        this.timestamp = timestamp;
        try {
            String json = JsonUtil.toJson(request);
            // An empty or null JSON leaves rawBody null and keeps the initial signature array.
            if (json != null && json.length() > 0) {
                rawBody = json.getBytes();
                // 如果有数据则对数据计算校验码
                signature = computeSign(rawBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
