package cn.brironor.strategy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import contentserver.ContentServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the app's tests: starts the content server replacement, launches MainActivity as the
 * app starts, and runs the main looper while the worker threads answer.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static ContentServer server() {
		return ContentServer.start();
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after 15 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// A wall-clock deadline; the looper's own clock moves 50 ms a round and may run far ahead
		// of it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Advancing the looper's clock runs delayed posts without real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				// Worker threads run in real time, so each round also gives them a moment.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the flag and keeps waiting, since the deadline still ends the loop.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Lets the looper run for the given time of its clock. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the app: the welcome screen, the update check, then MainFragment. */
	public static MainActivity launchMain() {
		server();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fragment can be added before its view exists, so both are checked.
		waitUntil("the main fragment", () -> mainFragment(activity) != null && mainFragment(activity).getView() != null);
		return activity;
	}

	public static MainFragment mainFragment(MainActivity activity) {
		return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
	}

	/** The topmost fragment of the given class, once it is added and has its view. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T waitForFragment(MainActivity activity, Class<T> type) {
		Fragment[] found = new Fragment[1];
		waitUntil(type.getSimpleName(), () -> {
			List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
			// Goes from the newest down, so the topmost match wins; a null list means no fragment
			// yet.
			for (int i = fragments == null ? -1 : fragments.size() - 1; i >= 0; i--) {
				Fragment f = fragments.get(i);
				if (type.isInstance(f) && f.getView() != null) {
					found[0] = f;
					return true;
				}
			}
			return false;
		});
		return (T) found[0];
	}

	/** The text of the latest toast (ToastUtil's custom view), or null when none was shown. */
	public static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast whose view lacks that TextView fails here.
		return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
	}

	/** A back key press (down and up), as the device sends it. */
	public static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	public static void click(View view) {
		assertTrue(view + " clicked", view.performClick());
		idle(100);
	}

	/** Clicks the view showing exactly that text, or the nearest clickable view holding it. */
	public static void click(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		// A clickable ancestor must exist; the loop climbs until one has a listener.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		click(view);
	}

	/** The visible TextView under the view that shows exactly the text, or null. */
	public static View find(View view, String text) {
		// Invisible and gone subtrees are skipped, so hidden text is never matched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals takes the CharSequence, so styled text matches by its characters.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Every text shown by a visible TextView under the view, in layout order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Each text ends with a newline, so tests match pairs as "name\ndescription".
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** A private field made readable, e.g. the content server's data for a test that edits it. */
	public static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
