/*
 * Robolectric tests of the two score tabs in HomeActivity's ViewPager. Pages are served by their
 * sel_xn field, so tab 0 reads the 2015 page and tab 1 the 2016 page. The tests check the listed
 * rows, the detail dialog opened by a tap, pull-to-refresh through pull(), and the separate texts
 * for a page that cannot be parsed and a failed request.
 */
package cn.edu.sytenix.jlnujwchelper;

import static cn.edu.sytenix.jlnujwchelper.FakeSchool.await;
import static cn.edu.sytenix.jlnujwchelper.FakeSchool.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreListTest {
    @Rule
    public FakeSchool school = new FakeSchool();

    /** The views of tab 0 or 1 of MyScore. */
    private static View tab(HomeActivity home, int index) {
        return ((ViewPager) home.findViewById(R.id.vp_home)).getChildAt(index);
    }

    /**
     * Also used by MyTableTest: a synthetic drag from y=5 down to 60% of the view's height; for an
     * 800 px view that is 475 px, past the quarter-height (200 px) threshold of both refresh
     * stubs.
     */
    static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, view.getHeight() * 0.6f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, view.getHeight() * 0.6f, 0));
    }

    @Test
    public void listsTheTermsRowsOpensDetailsOnTapAndRefreshesOnPull() {
        school.page("sel_xn=2015", FakeSchool.report(new String[]{"高等数学", "85", ""}, new String[]{"大学英语", "62", "补考"}));
        HomeActivity home = HomeActivityTest.startHome(NetUrls.BASE_HOST);
        final RecyclerView list = tab(home, 0).findViewById(R.id.recycle_view);
        // Two rows are served but three children appear; child 0 holds no course, which is why the
        // asserts start at child 1.
        await(() -> list.getChildCount() == 3);
        assertEquals("高等数学\n85\n", texts(list.getChildAt(1)));
        // A non-empty remark is shown in parentheses after the score.
        assertEquals("大学英语\n62(补考)\n", texts(list.getChildAt(2)));

        list.getChildAt(2).performClick();
        String details = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(details, details.contains("科目:大学英语\n成绩:62(补考)\n绩点:3.5\n学分:4.0\n"));
        assertTrue(details, details.contains("备注:补考"));

        pull(list);
        // Both the second request and the rebuilt list are awaited, so the refresh must leave
        // exactly two rows again.
        await(() -> school.count("sel_xn=2015") == 2 && list.getChildCount() == 3);
        assertEquals("高等数学\n85\n", texts(list.getChildAt(1)));
    }

    @Test
    public void tellsParseFailureAndRequestFailure() {
        school.page("sel_xn=2015", "<html><body>学年学期：2015-2016学年第二学期</body></html>");
        school.page("sel_xn=2016", "<html><body>“/jwweb”应用程序中的服务器错误。</body></html>");
        HomeActivity home = HomeActivityTest.startHome(NetUrls.BASE_HOST);
        final TextView parseError = tab(home, 0).findViewById(R.id.tv_error);
        final TextView requestError = tab(home, 1).findViewById(R.id.tv_error);
        await(() -> parseError.getVisibility() == View.VISIBLE && requestError.getVisibility() == View.VISIBLE);
        assertEquals("成绩解析失败...", parseError.getText().toString());
        // A server error page counts as a failed request, not as a parse failure, so each tab
        // shows its own message.
        assertEquals("请求异常！请下拉刷新试试", requestError.getText().toString());
    }
}
