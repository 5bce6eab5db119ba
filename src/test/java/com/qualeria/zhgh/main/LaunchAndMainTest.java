/*
 * Tests the launch screen's splash flow and MainActivity's tabs, links, back handling and user
 * refresh against the backend that TestSupport starts. Splash behaviour is steered by editing the
 * backend's JSON data before launch. Delays are measured by advancing the paused main looper's
 * clock with idleFor, so they run in virtual time rather than by sleeping. The backend records
 * each request as a map with a path key, and the tests search these maps to see what the app asked
 * for.
 */
package com.qualeria.zhgh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.TestSupport;
import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.common.bean.TabViewPagerBean;
import com.qualeria.zhgh.home.fragment.NewHomeFragment3;
import com.qualeria.zhgh.welfare.fragment.WelfareFragment;
import com.velnonex.mobsdk.activity.MobLoginActivity;
import com.velnonex.toolsdk.event.EventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndMainTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the launch screen and lets the splash reply in without moving the clock. */
    private LaunchActivity launchAndAnswer() throws InterruptedException {
        // setup runs create, start and resume, and that sends the splash request.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The reply is handled on another thread. The short sleep lets it post back, and idle then
        // runs that posted work without moving the clock, so the countdown has not yet advanced.
        TestSupport.waitFor(() -> !backend.requests.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return launch;
    }

    @Test
    public void liveSplashCountsDownThenOpensMain() throws Exception {
        LaunchActivity launch = launchAndAnswer();
        assertEquals(View.VISIBLE, launch.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.skip_ll).getVisibility());
        TextView seconds = launch.findViewById(R.id.skip_num);
        // The starting count is read rather than fixed, since the test only needs one second of
        // looper time to lower it by one.
        int shown = Integer.parseInt(seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown - 1, Integer.parseInt(seconds.getText().toString()));
        // No activity starts while the countdown is running.
        assertNull(shadowOf(launch).getNextStartedActivity());
        // Four more seconds let the countdown end and open MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSplashWaitsTwoSecondsWithoutPicture() throws Exception {
        // An end time in the past makes the splash count as expired.
        backend.data.getAsJsonObject("splash").addProperty("endTime", "2000-01-01 10:00:00");
        LaunchActivity launch = launchAndAnswer();
        assertEquals(View.INVISIBLE, launch.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.skip_ll).getVisibility());
        // MainActivity opens at two seconds: nothing has started at 1900 ms, and it has started
        // after another 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableSplashRepliesWaitTwoSecondsThenOpenMain() throws Exception {
        backend.data.getAsJsonObject("splash").addProperty("endTime", "2099/12/31");
        // With null the backend's default reply is kept, while the other two replace the
        // /app/screen reply with those bodies. Each pass clears the request log, so that
        // launchAndAnswer waits for this launch's own request.
        for (String body : new String[]{null, "", "<html>"}) {
            if (body != null) {
                backend.putFile("/app/screen", body.getBytes(StandardCharsets.UTF_8));
            }
            backend.requests.clear();
            LaunchActivity launch = launchAndAnswer();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void splashTapReportsClickAndAsksForPage301() throws Exception {
        // With jumpOrigin set to 3, a tap on the image is expected to report a click and to open
        // MainActivity at page 301.
        backend.data.getAsJsonObject("splash").addProperty("jumpOrigin", "3");
        LaunchActivity launch = launchAndAnswer();
        launch.findViewById(R.id.image).performClick();
        // The click report is sent from another thread, so the test polls for it.
        TestSupport.waitFor(() -> backend.requests.stream().anyMatch(r -> "/app/screen/click".equals(r.get("path"))));
        Map<String, String> click = backend.requests.stream().filter(r -> "/app/screen/click".equals(r.get("path"))).findFirst().get();
        assertEquals("17", click.get("id"));
        assertEquals("4", click.get("type"));
        // Two MainActivity starts are expected, one plain and one with the page extra, in either
        // order. The larger of the two extras is compared, with -1 standing for a missing one.
        Intent first = shadowOf(launch).getNextStartedActivity();
        Intent second = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(301, Math.max(first.getIntExtra(MainActivity.KEY_GO_SPECIFIED_PAGE, -1),
                second.getIntExtra(MainActivity.KEY_GO_SPECIFIED_PAGE, -1)));
        assertTrue(launch.isFinishing());
    }

    private LinearLayout tabs(MainActivity main) {
        // The tab buttons are the second child of tabView.
        ViewGroup tabView = main.findViewById(R.id.tabView);
        return (LinearLayout) tabView.getChildAt(1);
    }

    /**
     * Returns the first visible fragment other than the NewMainFragment container, or null if
     * there is none.
     */
    private Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && !(fragment instanceof com.qualeria.zhgh.main.fragment.NewMainFragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void messagesSwitchTabsAndPersonalTabNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home tab is shown first.
        assertTrue(shown(main) instanceof NewHomeFragment3);

        Message message = new Message();
        // A Message with what 302 posted on the event bus switches to the welfare tab, whose page
        // is then told it resumed.
        message.what = 302;
        EventManager.post(message);
        shadowOf(Looper.getMainLooper()).idle();
        WelfareFragment mall = (WelfareFragment) shown(main);
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) mall.getView().findViewById(R.id.fragment_welfare_webview)).getChildAt(0);
        assertEquals("javascript:callbackOnResume()", shadowOf(page).getLastLoadedUrl());

        // Tab 3 needs a login. With no user the login screen starts and the welfare tab stays
        // shown.
        tabs(main).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MobLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(main) instanceof WelfareFragment);
        // Leaving the welfare tab for the first tab sends the page-end tracking call to its page.
        tabs(main).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.TalkingData.onPageEnd('福利首页')", shadowOf(page).getLastLoadedUrl());

        // Building a new view for the fragment loads its mall address, which is https.
        View fresh = mall.onCreateView(LayoutInflater.from(main), null, null);
        android.webkit.WebView mallPage = (android.webkit.WebView) ((ViewGroup) fresh.findViewById(R.id.fragment_welfare_webview)).getChildAt(0);
        assertTrue(shadowOf(mallPage).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void tabPagerBeanGoesIntoAParcel() {
        TabViewPagerBean tabs = new TabViewPagerBean();
        tabs.addTabPager(new TabViewPagerBean.TabPagerBean("首页", NewHomeFragment3.getInstance()));
        Parcel parcel = Parcel.obtain();
        tabs.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, because writing leaves the position at the end.
        parcel.setDataPosition(0);
        assertEquals("首页", TabViewPagerBean.CREATOR.createFromParcel(parcel).getTabPagerLists().get(0).getTitle());
    }

    @Test
    public void linkWithUrlOpensThatPageAndBackTwiceLeaves() {
        // The url query parameter is URL-encoded. MainActivity decodes it and opens that address
        // in CurrencyActionBarActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhgh://open?url=http%3A%2F%2F127.0.0.1%2Fh5%2Fa.html"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CurrencyActionBarActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/a.html", page.getStringExtra("url"));

        // The first back press leaves the activity running, and only the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void restoredUserIsRefreshedAndRewardPageOpens() {
        // Reward state 1 is expected to make the app open the reward page once the user is
        // refreshed.
        backend.data.getAsJsonObject("reward").addProperty("state", 1);
        // A member known to the backend is saved locally under an old name, so a changed name
        // shows that the app fetched the profile again.
        BackendServer.Member member = backend.addMember("13912345678");
        com.qualeria.requestfactory.bean.User saved = new com.qualeria.requestfactory.bean.User();
        saved.setUid(member.uid);
        saved.setPhone(member.phone);
        saved.setName("旧名字");
        saved.setPicname("");
        saved.setPersonal("");
        saved.setIdnumber("");
        saved.setUserType("1");
        saved.setVipFlag("0");
        com.qualeria.zhgh.utils.UserWriteUtils.writerUser(org.robolectric.RuntimeEnvironment.getApplication(), saved);
        com.qualeria.zhgh.constant.Constant.USER = null;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until Constant.USER carries the backend's name for the member and /user/appInfo
        // has been requested.
        TestSupport.waitFor(() -> com.qualeria.zhgh.constant.Constant.USER != null
                && member.name.equals(com.qualeria.zhgh.constant.Constant.USER.getName())
                && backend.requests.stream().anyMatch(r -> "/user/appInfo".equals(r.get("path"))));
        // The reward page opens in CurrencyTransparentActivity with a url that ends in
        // /h5/reward.html.
        Intent reward = TestSupport.waitForStart(com.qualeria.zhgh.common.activity.CurrencyTransparentActivity.class);
        assertTrue(reward.getStringExtra("url").endsWith("/h5/reward.html"));
    }
}
