/*
 * Checks that HomeActivity picks its page pair from the login host and that the two buttons switch
 * between them. FakeSchool is in place so any request the pages make goes to the fake server.
 */
package cn.edu.sytenix.jlnujwchelper;

import static cn.edu.sytenix.jlnujwchelper.FakeSchool.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.ui.HomeActivity;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyScore;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyScore1;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyTable;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyTable1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public FakeSchool school = new FakeSchool();

    static HomeActivity startHome(String host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.EXTRA_HOST, host);
        // setup() moves the activity through create, start and resume, so initViews has run by the
        // time it returns.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * Returns the class of the one visible page, failing if two are visible at once; returns null
     * if none is.
     */
    private static Class<?> shownPage(HomeActivity home) {
        Class<?> shown = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                assertNull(shown);
                shown = page.getClass();
            }
        }
        return shown;
    }

    @Test
    public void eachServerShowsItsFirstPageThenTheSecondOnItsButton() {
        // Each row holds the host, the expected first page, the expected second page and the first
        // button's label.
        Object[][] servers = {{NetUrls.BASE_HOST, MyScore.class, MyTable.class, "成绩"},
                {NetUrls.BASE_HOST1, MyScore1.class, MyTable1.class, "2015-2016第二学期"}};
        for (Object[] server : servers) {
            HomeActivity home = startHome((String) server[0]);
            assertEquals(server[1], shownPage(home));
            // texts reads the button's label, and trim drops its trailing line break.
            assertEquals(server[3], FakeSchool.texts(home.findViewById(R.id.btn_first)).trim());
            click(home.findViewById(R.id.btn_second));
            assertEquals(server[2], shownPage(home));
            // Switching back must show the first page again and hide the second.
            click(home.findViewById(R.id.btn_first));
            assertEquals(server[1], shownPage(home));
        }
    }
}
