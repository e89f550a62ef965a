/*
 * Switches the client to encrypted mode and sends requests to the content server's encrypted
 * endpoint. The tests cover a handshake that starts with no stored public key or an unusable one.
 * They send compressed and encrypted packets, and a session that is renewed after it expires. A
 * last test checks the multipart body of a packet that carries files. The mode is static state
 * shared with the other tests, so restoreMode resets it after each one. Requests, sending and
 * callback recording come from ApiClientTest.
 */
package org.quatetix.derive.session;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.brironor.strategy.gamestrategy.api.GameApi;
import cn.brironor.strategy.gamestrategy.api.GameRequest;

import contentserver.EncryptedEndpoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.apache.http.util.EntityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ApiClientTest;
import org.quatetix.derive.net.ApiClientTest.Recorder;
import org.quatetix.derive.net.RequestMode;
import org.quatetix.derive.net.UploadType;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiClient.setMode(ENCRYPT): RequestTask → session.SessionManager's handshake → EncryptedRequest /
 * SessionResponse against the content server replacement's encrypted endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedModeTest {

	private Context context;

	@Before
	public void setUp() {
		context = ApiClientTest.startClient();
	}

	@After
	public void restoreMode() {
		// The mode DeviceInfo sets, once per JVM; the other tests run in it.
		ApiClient.setMode(RequestMode.NORMAL_WITHSESSION);
	}

	@Test
	public void newsListTakesTheServersKeyInTheHandshakeAndMatchesThePlainMode() {
		Recorder plain = new Recorder();
		GameApi.getNewsList(context, 2, 0, 3, plain);
		// The plain-mode result is the baseline that the encrypted titles must match.
		plain.await();

		ApiClient.setMode(RequestMode.ENCRYPT);
		// The client's built-in key, as a new install holds it: the server refuses it (code 8) and
		// sends its own, which the next handshake uses.
		SessionManager.getInstance().setPublicKey(null);
		// With the server's sessions expired, the encrypted request has to start with a fresh
		// handshake.
		EncryptedEndpoint.expireSessions();
		Recorder encrypted = new Recorder();
		GameApi.getNewsList(context, 2, 0, 3, encrypted);
		encrypted.await();

		assertEquals(Arrays.asList("success", "failure 0"), encrypted.calls);
		assertEquals(3, encrypted.data.size());
		// Both modes must return the same three news items in the same order.
		assertEquals(plain.titles(), encrypted.titles());
	}

	@Test
	public void compressedEncryptedPacketsRoundTripAndAnExpiredSessionIsRenewed() {
		ApiClient.setMode(RequestMode.ENCRYPT);
		Recorder first = ApiClientTest.send(context, compressedEncrypted());
		assertEquals(Arrays.asList("success", "failure 0"), first.calls);
		assertEquals(3, first.data.size());

		// Expiring the sessions makes the second send handshake again, and its titles must match
		// the first send's.
		EncryptedEndpoint.expireSessions();
		Recorder renewed = ApiClientTest.send(context, compressedEncrypted());
		assertEquals(Arrays.asList("success", "failure 0"), renewed.calls);
		assertEquals(first.titles(), renewed.titles());
	}

	@Test
	public void aServerKeyTheClientCannotUseIsDroppedAndTheNextHandshakeTakesTheServersKey() {
		ApiClient.setMode(RequestMode.ENCRYPT);
		SessionManager.getInstance().setPublicKey("not a key");
		EncryptedEndpoint.expireSessions();
		Recorder recorder = ApiClientTest.send(context, compressedEncrypted());
		// Success shows that the client dropped the unusable key and the retried handshake went
		// through.
		assertEquals(Arrays.asList("success", "failure 0"), recorder.calls);
	}

	@Test
	public void aPacketWithUploadFilesKeepsItsBytesInTheMultipartBody() throws Exception {
		GameRequest request = ApiClientTest.newsRequest(context, 0);
		request.uploadType = UploadType.FILE;
		// createTempFile makes an empty file, so the file part adds no content of its own.
		request.files = Arrays.asList(File.createTempFile("upload", ".txt"));
		EncryptedRequest packet = new EncryptedRequest();
		// The packet is built directly from the request, with no handshake.
		packet.init(context, request, new byte[32], 1);
		ByteArrayOutputStream multipart = new ByteArrayOutputStream();
		packet.getEntity().writeTo(multipart);

		request.files = null;
		// getEntity is asked for again after files are cleared, giving the body without the file
		// part. ISO_8859_1 maps each byte to one char, so the contains check compares bytes
		// exactly.
		String alone = new String(EntityUtils.toByteArray(packet.getEntity()), ISO_8859_1);
		assertTrue(new String(multipart.toByteArray(), ISO_8859_1).contains(alone));
	}

	/** A news list request sent in mode 3: GZIP, then AES. */
	private GameRequest compressedEncrypted() {
		GameRequest request = ApiClientTest.newsRequest(context, 0);
		request.encryptFlag = 3;
		return request;
	}
}
