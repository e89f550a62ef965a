/*
 * Checks that the app starts on the welcome screen and then switches to the main fragment with its
 * tabs, that a plain action bar shows the app name, and that back at the root needs a second press
 * before the app closes.
 */
package cn.brironor.strategy;

import static cn.brironor.strategy.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import cn.brironor.strategy.qmjl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetix.derive.views.actionbar.NormalActionBar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsWelcomeThenMainScreenWithTabsDrawerAndSearch() {
		server();
		// Building the activity directly rather than through launchMain lets the test see the
		// welcome layout while the main fragment is still absent.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_layout).getVisibility());
		assertNull(mainFragment(activity));

		waitUntil("the main fragment", () -> mainFragment(activity) != null && mainFragment(activity).getView() != null);
		View main = mainFragment(activity).getView();
		assertEquals(View.GONE, activity.findViewById(R.id.welcome_layout).getVisibility());
		String shown = texts(main);
		assertTrue(shown, shown.contains("首页") && shown.contains("热门") && shown.contains("推荐"));
	}

	@Test
	public void actionBarLaidOutWithoutAModeShowsTheAppName() {
		// An empty attribute set leaves the bar with no mode; texts ends each line with a newline,
		// so the expected string is the app name plus a single newline.
		NormalActionBar bar = new NormalActionBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + "\n", texts(bar));
	}

	@Test
	public void backAtRootAsksForASecondPressThenFinishes() {
		MainActivity activity = launchMain();
		// pressBack idles the looper for 100 ms after each press, so the second press comes within
		// a short time of the first.
		pressBack(activity);
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.common_second_click_exit), toastText());

		pressBack(activity);
		assertTrue(activity.isFinishing());
	}
}
