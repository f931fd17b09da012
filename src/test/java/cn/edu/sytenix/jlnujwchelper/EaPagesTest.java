/*
 * Drives the ea pages of HomeActivity against FakeSchool's scripted replies under Robolectric. The
 * tests check what a page shows and whether a long press on its picture saves it.
 */
package cn.edu.sytenix.jlnujwchelper;

import static cn.edu.sytenix.jlnujwchelper.FakeSchool.await;
import static cn.edu.sytenix.jlnujwchelper.FakeSchool.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EaPagesTest {
    @Rule
    public FakeSchool school = new FakeSchool();

    @Test
    public void myScore1ShowsTextThenImageAndSavesOnlyALoadedImage() throws Exception {
        // FakeSchool matches keys against the lowercased request line plus the body, so this key
        // needs both this URL and this form; report() builds a one-row page.
        school.page("ea.sytenix.edu.cn/jwweb/xscj/stu_myscore_rpt.aspx http/1.1 sel_xn=2015&sel_xq=1",
                FakeSchool.report(new String[]{"高等数学", "85", ""}));
        school.image("ea.sytenix.edu.cn/jwweb/xscj/stu_myscore_drawimg.aspx?x=1&h=2&w=677&xnxq=20151&xn=2015&xq=1");
        HomeActivity home = HomeActivityTest.startHome(NetUrls.BASE_HOST1);
        final TextView text = home.findViewById(R.id.tv_score);
        final ImageView image = home.findViewById(R.id.img_score);
        // Pressed before the picture has arrived, so saving must fail.
        image.performLongClick();
        assertEquals("保存失败...", ShadowToast.getTextOfLatestToast());
        // await pumps the main looper while OkGo's threads fetch, until the text appears.
        await(() -> text.getText().length() > 0);
        // Expects the two header cells on their own lines, followed by the row's cells joined with
        // spaces.
        assertEquals("学号：2014001\n学年学期：2015-2016学年第二学期\n2015-2016-2 [A001]高等数学 64 公共课 必修 考试 初修 85 4.0 3.5 14.0",
                text.getText().toString());
        await(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);

        image.performLongClick();
        assertEquals("保存成功...", ShadowToast.getTextOfLatestToast());
        // A successful save also logs an event under the StatService tag.
        assertTrue(ShadowLog.getLogsForTag("StatService").get(0).msg.startsWith("口袋吉师成绩保存"));
    }

    @Test
    public void myTable1TellsWhenTheTermHasNoScoresAndSavesNoImage() {
        // A short key matches any request to the score report, whatever its form.
        school.page("stu_myscore_rpt.aspx", "<html><body>没有检索到记录</body></html>");
        HomeActivity home = HomeActivityTest.startHome(NetUrls.BASE_HOST1);
        click(home.findViewById(R.id.btn_second));
        final TextView text = home.findViewById(R.id.tv_table);
        await(() -> text.getText().length() > 0);
        assertEquals("2016-2017第一学期成绩还没有出来,请耐心等待...", text.getText().toString());
        home.findViewById(R.id.img_table).performLongClick();
        assertEquals("保存失败...", ShadowToast.getTextOfLatestToast());
    }
}
