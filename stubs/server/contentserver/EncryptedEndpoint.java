/*
 * Stands in for: the content server's encrypted endpoint, the server side of the app's encrypted
 * request mode (org.quatetix.derive.session: EncryptedRequest in, SessionResponse out). It holds its
 * own RSA key pair, answers the handshake (action 1000) and passes every other packet, decoded, to
 * ContentServer.handleJson, so both modes answer the same actions.
 */
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request packet (EncryptedRequest), big-endian, 100-byte header then the body:
 * short version, byte mode, short action, int body length, 32 bytes session (a random 32-character
 * string in the handshake), int timestamp, 32 bytes signature (MD5 hex of the JSON's first 4 and
 * last 4 characters, or of the whole JSON when it has 8 or fewer), 23 bytes padding; body = Base64
 * of the JSON after mode 0 nothing, 1 GZIP, 2 AES, 3 GZIP then AES, 4 RSA.
 * Reply packet (SessionResponse), 50-byte header then the body: byte mode, short version, int
 * sequence, int server time (seconds), 39 bytes reserved; body = Base64 of the reply JSON
 * {"code", "errormsg", "data"} after the request's mode (0 to 3; the handshake and refusals are
 * answered in mode 0).
 * AES is AES/CBC/PKCS5Padding with the key and iv the client sent in the handshake; RSA is
 * RSA/ECB/PKCS1Padding, public exponent 65537, the public key travelling as its modulus in hex.
 */
public class EncryptedEndpoint {
	static final int HANDSHAKE = 1000;
	static final int OK = 0;
	static final int SESSION_EXPREE = 2;
	static final int INVALID_POST_PARAM = 5;
	static final int INVALID_PUBLIC_KEY = 8;
	static final int INVALID_AES = 13;
	static final int DATA_DECODE_FAIL = 14;
	static final int INVALID_PROTOCOL_VERSION = 16;

	private static final int SESSION_LENGTH = 32;

	private static final KeyPair keyPair = generateKeyPair();
	/** The server's public key as the client holds it: the modulus in upper-case hex. */
	static final String PUBLIC_KEY = ((RSAPublicKey) keyPair.getPublic()).getModulus().toString(16).toUpperCase();

	/** Session id → {AES key, AES iv}. */
	private static final Map<String, byte[][]> sessions = new ConcurrentHashMap<>();
	private static final AtomicInteger sequence = new AtomicInteger();

	private static KeyPair generateKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(512);
			return generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] handle(byte[] body, ContentServer server) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			in.readShort(); // version
			byte mode = in.readByte();
			short action = in.readShort();
			int bodyLength = in.readInt();
			byte[] session = new byte[SESSION_LENGTH];
			in.readFully(session);
			in.readInt(); // timestamp
			byte[] signature = new byte[32];
			in.readFully(signature);
			in.skipBytes(23); // padding
			byte[] encoded = new byte[bodyLength];
			in.readFully(encoded);

			if (action == HANDSHAKE) {
				return handshake(mode, encoded, server);
			}
			String sessionId = new String(session, StandardCharsets.US_ASCII);
			byte[][] keys = sessions.get(sessionId);
			if (keys == null) {
				return reply(0, null, error(SESSION_EXPREE, "session expired"));
			}
			String json;
			try {
				json = new String(decodeBody(mode, encoded, keys), StandardCharsets.UTF_8);
			} catch (GeneralSecurityException | IOException e) {
				return reply(0, null, error(DATA_DECODE_FAIL, "data decode failed"));
			}
			if (!Arrays.equals(signature, sign(json))) {
				return reply(0, null, error(INVALID_PROTOCOL_VERSION, "checksum mismatch"));
			}
			JsonObject request = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
			request.addProperty("action", (int) action);
			request.addProperty("session", sessionId);
			String answer = server.handleJson(request.toString());
			return reply(mode, keys, answer);
		} catch (IOException | GeneralSecurityException | RuntimeException e) {
			e.printStackTrace();
			return reply(0, null, error(INVALID_POST_PARAM, "bad packet: " + e));
		}
	}

	/**
	 * Forgets the keys of every session shaken hands here, so the next packet of each client is
	 * answered with SESSION_EXPREE and the client shakes hands again.
	 */
	public static void expireSessions() {
		sessions.clear();
	}

	private static byte[] handshake(byte mode, byte[] encoded, ContentServer server) throws IOException, GeneralSecurityException {
		JsonObject request = JsonParser.parseString(new String(decodeBody(mode, encoded, null),
				StandardCharsets.UTF_8)).getAsJsonObject();
		String publicKey = string(request, "public_key");
		if (publicKey == null || !publicKey.equalsIgnoreCase(PUBLIC_KEY)) {
			JsonObject data = new JsonObject();
			data.addProperty("public_key", PUBLIC_KEY);
			return reply(0, null, answer(INVALID_PUBLIC_KEY, "invalid public key", data));
		}
		byte[] key;
		byte[] iv;
		String device;
		try {
			key = rsaDecrypt(Base64.getDecoder().decode(string(request, "sign_key")));
			iv = rsaDecrypt(Base64.getDecoder().decode(string(request, "sign_iv")));
			device = new String(aes(Cipher.DECRYPT_MODE, new byte[][]{key, iv},
					Base64.getDecoder().decode(string(request, "body"))), StandardCharsets.UTF_8);
			JsonParser.parseString(device).getAsJsonObject();
		} catch (GeneralSecurityException | RuntimeException e) {
			return reply(0, null, error(INVALID_AES, "invalid aes key"));
		}
		// The session comes from the plain protocol's session action, so handleJson knows it.
		JsonObject issued = JsonParser.parseString(server.handleJson("{\"action\":100}")).getAsJsonObject();
		String sessionId = issued.getAsJsonObject("data").get("session").getAsString();
		sessions.put(sessionId, new byte[][]{key, iv});
		JsonObject data = new JsonObject();
		data.addProperty("session_id", sessionId);
		return reply(0, null, answer(OK, "", data));
	}

	private static String string(JsonObject object, String name) {
		JsonElement element = object.get(name);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	private static String error(int code, String message) {
		return answer(code, message, JsonNull.INSTANCE);
	}

	private static String answer(int code, String message, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("errormsg", message);
		reply.add("data", data);
		return reply.toString();
	}

	private static byte[] decodeBody(byte mode, byte[] encoded, byte[][] keys) throws IOException, GeneralSecurityException {
		byte[] data = Base64.getDecoder().decode(encoded);
		switch (mode) {
			case 1:
				return gunzip(data);
			case 2:
				return aes(Cipher.DECRYPT_MODE, keys, data);
			case 3:
				return gunzip(aes(Cipher.DECRYPT_MODE, keys, data));
			case 4:
				return rsaDecrypt(data);
			default:
				return data;
		}
	}

	private static byte[] reply(int mode, byte[][] keys, String json) {
		try {
			byte[] data = json.getBytes(StandardCharsets.UTF_8);
			switch (mode) {
				case 1:
					data = gzip(data);
					break;
				case 2:
					data = aes(Cipher.ENCRYPT_MODE, keys, data);
					break;
				case 3:
					data = aes(Cipher.ENCRYPT_MODE, keys, gzip(data));
					break;
				default:
					// mode 0, and mode 4 (the client reads no RSA replies)
					mode = 0;
					break;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(mode);
			out.writeShort(1); // version
			out.writeInt(sequence.incrementAndGet());
			out.writeInt((int) (System.currentTimeMillis() / 1000));
			out.write(new byte[39]);
			out.write(Base64.getEncoder().encode(data));
			out.flush();
			return bytes.toByteArray();
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The client's signature: MD5 hex of the first 4 and last 4 characters (or all when 8 or fewer). */
	private static byte[] sign(String json) throws GeneralSecurityException {
		String text = json.length() > 8 ? json.substring(0, 4) + json.substring(json.length() - 4) : json;
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		// A request without JSON carries a zero signature.
		return json.isEmpty() ? new byte[32] : sb.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static byte[] aes(int opmode, byte[][] keys, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(opmode, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(keys[1]));
		return cipher.doFinal(data);
	}

	private static byte[] rsaDecrypt(byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
		int block = (((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		gzip.close();
		return out.toByteArray();
	}

	private static byte[] gunzip(byte[] data) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = gzip.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		gzip.close();
		return out.toByteArray();
	}
}
