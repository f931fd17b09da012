/*
 * Robolectric test of HomeActivity's timetable: a served page with two courses must become one
 * block each in its weekday's panel, placed and sized by its sections, and a pull on the refresh
 * layout must fetch the page again and redraw without duplicates.
 */
package cn.edu.sytenix.jlnujwchelper;

import static cn.edu.sytenix.jlnujwchelper.FakeSchool.await;
import static cn.edu.sytenix.jlnujwchelper.FakeSchool.click;
import static cn.edu.sytenix.jlnujwchelper.FakeSchool.texts;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTableTest {
    @Rule
    public FakeSchool school = new FakeSchool();

    @Test
    public void drawsEachCourseInItsWeekdayAtItsSectionAndRefetchesOnPull() {
        // Columns run course, teacher, weeks, weekday, sections, room: one course falls on weekday
        // 3 at sections 5-6, the other on weekday 5 at sections 1-2.
        school.page("xk1.sytenix.edu.cn/jwweb/znpk/pri_stusel_rpt.aspx http/1.1 sel_xn=2016&sel_xq=0",
                "<html><body><div>学年学期：2016-2017学年第一学期</div><table><tr><th>课程</th></tr>"
                        + "<tr><td>操作系统</td><td>王明</td><td>1-14</td><td>3</td><td>5-6</td><td>博学楼301</td></tr>"
                        + "<tr><td>体育</td><td>赵强</td><td>1-16</td><td>5</td><td>1-2</td><td>体育馆</td></tr></table></body></html>");
        HomeActivity home = HomeActivityTest.startHome(NetUrls.BASE_HOST);
        click(home.findViewById(R.id.btn_second));
        final LinearLayout wednesday = home.findViewById(R.id.weekPanel_3);
        final LinearLayout friday = home.findViewById(R.id.weekPanel_5);
        await(() -> wednesday.getChildCount() == 1 && friday.getChildCount() == 1);
        LinearLayout sections = home.findViewById(R.id.sections);
        assertEquals(12, sections.getChildCount());
        assertEquals("\n一\n二\n三\n四\n五\n六\n日\n", texts(home.findViewById(R.id.weekNames)));
        // One section row's height is the unit: sections 5-6 begin after four rows, so the block
        // gets top margin 4 units and height 2; sections 1-2 begin at 0.
        int section = sections.getChildAt(0).getLayoutParams().height;
        assertEquals("操作系统@博学楼301\n", texts(wednesday.getChildAt(0)));
        assertEquals(4 * section, ((ViewGroup.MarginLayoutParams) wednesday.getChildAt(0).getLayoutParams()).topMargin);
        assertEquals(2 * section, wednesday.getChildAt(0).getLayoutParams().height);
        assertEquals("体育@体育馆\n", texts(friday.getChildAt(0)));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) friday.getChildAt(0).getLayoutParams()).topMargin);

        ScoreListTest.pull(home.findViewById(R.id.mFreshLayout));
        // Waiting for both the second request and a single block shows the refetch replaced the
        // old block instead of adding one.
        await(() -> school.count("Pri_StuSel_rpt") == 2 && wednesday.getChildCount() == 1);
        assertEquals("操作系统@博学楼301\n", texts(wednesday.getChildAt(0)));
    }
}
