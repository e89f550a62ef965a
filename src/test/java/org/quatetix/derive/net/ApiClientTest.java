/*
 * Sends requests through the client in its default session mode to the content server and checks
 * which callbacks fire and in what order. The tests cover a news page parsed into beans, a server
 * status code, a closed network, session renewal, the device info fields and request JSON.
 * Recorder collects each callback as a string, and await polls until a "failure" entry appears,
 * because every case here ends with onFailure, even after success. startClient, newsRequest, send
 * and Recorder are public and static so EncryptedModeTest reuses them.
 */
package org.quatetix.derive.net;

import static cn.brironor.strategy.AppTestSupport.server;
import static cn.brironor.strategy.AppTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import cn.brironor.strategy.gamestrategy.api.GameApi;
import cn.brironor.strategy.gamestrategy.api.GameRequest;
import cn.brironor.strategy.gamestrategy.api.RequestType;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetix.derive.DeviceInfo;
import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.json.JsonUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The plain mode (NORMAL_WITHSESSION, as DeviceInfo sets it): ApiClient → ApiTask → HttpRequester →
 * the content server replacement and back to the callback on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private Context context;

	@Before
	public void setUp() {
		// Each test sets the client up again, so tests do not depend on their order.
		context = startClient();
	}

	/** As AppInitializer sets the client up: DeviceInfo (which sets the mode), then the server URL. */
	public static Context startClient() {
		// server() is called only for its effect here; its result is discarded.
		server();
		Context context = RuntimeEnvironment.getApplication();
		DeviceInfo.getInstance().init(context);
		ApiClient.setServerUrl(context.getString(R.string.SERVER_URL));
		return context;
	}

	@Test
	public void newsPageParsesIntoBeansThenOnSuccessThenOnFailure() {
		Recorder page = new Recorder();
		GameApi.getNewsList(context, 1, 1, 2, page);
		page.await();

		// Success is followed by onFailure with code 0, which is the call await stops at.
		assertEquals(Arrays.asList("success", "failure 0"), page.calls);
		assertEquals(Arrays.asList("幻境卡牌 新资料片「群星之歌」", "天空之城 开发者访谈"), page.titles());
		// The second bean of the page carries news id 3.
		assertEquals(Integer.valueOf(3), page.data.get(1).newsId);
	}

	@Test
	public void serverCodeAndClosedNetworkReachOnStatusThenOnFailure() {
		Recorder end = new Recorder();
		GameApi.getNewsList(context, 1, 4, 2, end);
		// A status code from the server first reaches onStatus with the matching ResultCode
		// message, then onFailure with the same code.
		assertEquals(Arrays.asList("status 7 " + ResultCode.NOMORE_DATA.message, "failure 7"), end.await().calls);

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are marked disconnected on the Robolectric shadow, so the client
		// sees no network at all.
		for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Recorder offline = new Recorder();
		GameApi.getNewsList(context, 1, 0, 2, offline);
		// With no network the client reports -2 through the same pair, onStatus then onFailure.
		assertEquals(Arrays.asList("status -2 " + ResultCode.NET_DISCONNECTED.message, "failure -2"), offline.await().calls);
	}

	@Test
	public void expiredSessionIsRenewedAndTheRequestRetried() {
		GameRequest first = newsRequest(context, 0);
		send(context, first);
		// The first request leaves a session behind. Expiring it on the server forces the next
		// request to get a new one.
		server().expireSessions();

		GameRequest again = newsRequest(context, 0);
		Recorder renewed = send(context, again);
		assertEquals(Arrays.asList("success", "failure 0"), renewed.calls);
		assertNotNull(first.session);
		// The second request still succeeds, and its session differs from the first, so the client
		// renewed the session and retried.
		assertNotEquals(first.session, again.session);
	}

	@Test
	public void deviceInfoHoldsTheMacTheAndroidIdAndTheImsiUnderTheirOwnNames() {
		// A fixed ANDROID_ID makes sure there is an Android id value that can be told apart from
		// the IMSI.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		DeviceInfo info = DeviceInfo.getInstance();
		// Each field is compared with the DeviceUtils source it should come from.
		assertEquals(DeviceUtils.getWlanMacAddress(), info.getMacAddress(context));
		assertEquals(DeviceUtils.getImsi(context), info.imsi);
		assertNotEquals(info.imsi, info.androidId);
	}

	@Test
	public void requestJsonHoldsInheritedKeysLeavesOutNullsAndReadsBack() {
		GameRequest request = newsRequest(context, 0);
		request.action = 1002;
		request.session = "s1";
		String json = JsonUtil.toJson(request);
		JsonObject object = JsonParser.parseString(json).getAsJsonObject();

		for (String key : new String[]{"action", "session", "os_type", "network", "time", "type", "offset", "size"}) {
			assertTrue(key + " in " + json, object.has(key));
		}
		// Fields left null are left out of the JSON.
		for (String key : new String[]{"title", "news_id", "platform", "files", "encryptFlag"}) {
			assertFalse(key + " in " + json, object.has(key));
		}
		GameRequest back = JsonUtil.fromJson(json, GameRequest.class);
		assertEquals(Integer.valueOf(1002), back.action);
		assertEquals("s1", back.session);
		// The time set when the request was built survives the JSON round trip.
		assertEquals(request.time, back.time);
		assertEquals(Integer.valueOf(0), back.osType);
		assertEquals(Integer.valueOf(1), back.type);
	}

	/** A request for news of type 1, three from offset, as GameApi.getNewsList builds it. */
	public static GameRequest newsRequest(Context context, int offset) {
		// The constructor fills the inherited fields that the JSON test expects without setting
		// them: os_type, network and time.
		GameRequest request = new GameRequest(context, RequestType.GETNEWS_LIST);
		request.type = 1;
		request.offset = offset;
		request.size = 3;
		return request;
	}

	public static Recorder send(Context context, BaseRequest request) {
		Recorder recorder = new Recorder();
		ApiClient.send(context, request, recorder);
		// send blocks until the request's onFailure has been recorded.
		return recorder.await();
	}

	/** Records the callbacks in their order: "success", "status code message", "failure code". */
	public static class Recorder extends ResponseCallback<List<GameBean>> {
		public final List<String> calls = new ArrayList<String>();
		/**
		 * Set only by onSuccess; it stays null when the request fails.
		 */
		public List<GameBean> data;

		@Override
		public void onSuccess(List<GameBean> data, ResponseData response) {
			this.data = data;
			calls.add("success");
		}

		@Override
		public void onStatus(List<GameBean> data, int code, String message) {
			calls.add("status " + code + " " + message);
		}

		@Override
		public void onFailure(List<GameBean> data, int code, String message) {
			calls.add("failure " + code);
		}

		public Recorder await() {
			// The first "failure" entry marks the end of a request, because each case these tests
			// check ends with onFailure.
			waitUntil("the request's callbacks", () -> calls.stream().anyMatch(call -> call.startsWith("failure")));
			return this;
		}

		/**
		 * Needs data, so call it only after a request that reached onSuccess.
		 */
		public List<String> titles() {
			List<String> titles = new ArrayList<String>();
			for (GameBean bean : data) {
				titles.add(bean.title);
			}
			return titles;
		}
	}
}
