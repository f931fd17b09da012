/*
 * Builds a timetable grid by hand. initViews draws the weekday header and twelve section labels;
 * getTable then posts the term form through OkGo and hands the reply to parseCourses and
 * showCourses. Courses are stacked in seven LinearLayout columns. Each cell's top margin is the
 * gap since the end of the previous course in its column, so cells must be added in section order.
 * A parse failure only shows a toast and leaves the columns empty.
 */
package cn.edu.sytenix.jlnujwchelper.ui.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.edu.sytenix.jlnujwchelper.MyApp;
import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.base.BaseFragment;
import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.model.CourseBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The 2016-2017 first-term timetable: each course is drawn in its weekday's column at its first
 * section, two sections high. Pulling mFreshLayout clears the columns and fetches again.
 */
public class MyTable extends BaseFragment {
    /**
     * Column headers run from Monday to Sunday, matching weekPanel_1 to weekPanel_7 and weekday
     * values 1 to 7.
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int SECTION_COUNT = 12;

    @BindView(R.id.weekNames)
    LinearLayout weekNames;
    @BindView(R.id.sections)
    LinearLayout sections;
    @BindView(R.id.mFreshLayout)
    MaterialRefreshLayout mFreshLayout;
    @BindViews({R.id.weekPanel_1, R.id.weekPanel_2, R.id.weekPanel_3, R.id.weekPanel_4,
            R.id.weekPanel_5, R.id.weekPanel_6, R.id.weekPanel_7})
    List<LinearLayout> mWeekViews;

    /**
     * Height of one section in pixels: 50dp times the screen density, e.g. 100 px at density 2.0.
     * Section labels and course cells share it, so they line up.
     */
    private int sectionHeight;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_table;
    }

    @Override
    protected void initViews() {
        super.initViews();
        sectionHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // A blank corner above the section numbers, then the weekday names.
        weekNames.addView(newCell("", new LinearLayout.LayoutParams(sections.getLayoutParams().width,
                LinearLayout.LayoutParams.MATCH_PARENT)));
        // Each name gets weight 1 and zero width, so the seven share equally the space left after
        // the corner cell.
        for (String name : WEEK_NAMES) {
            weekNames.addView(newCell(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)));
        }
        for (int i = 1; i <= SECTION_COUNT; i++) {
            // Section labels 1 to 12, each sectionHeight tall; course cells are measured against
            // this scale.
            sections.addView(newCell(String.valueOf(i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sectionHeight)));
        }
        mFreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Columns are emptied before the refetch; otherwise the new cells would stack
                // below the old ones.
                for (LinearLayout week : mWeekViews) {
                    week.removeAllViews();
                }
                getTable();
            }
        });
        getTable();
    }

    private TextView newCell(String text, LinearLayout.LayoutParams params) {
        TextView cell = new TextView(mActivity);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(params);
        return cell;
    }

    private void getTable() {
        OkGo.post(NetUrls.GET_TABLE)
                .tag(this)
                .upString("sel_xn=2016&sel_xq=0", MediaType.parse("application/x-www-form-urlencoded"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stops the spinner before parsing, so it ends even when the page cannot
                        // be parsed.
                        mFreshLayout.finishRefresh();
                        try {
                            showCourses(parseCourses(s));
                        } catch (RuntimeException e) {
                            MyApp.toast("课表解析失败...");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mFreshLayout.finishRefresh();
                        MyApp.toast("请求异常！请下拉刷新试试");
                    }
                });
    }

    // Each row: course, teacher, weeks (1-14), weekday (1-7), sections (1-2), room.
    private List<CourseBean> parseCourses(String page) {
        List<CourseBean> courses = new ArrayList<>();
        for (Element row : Jsoup.parse(page).select("tr")) {
            Elements tds = row.select("td");
            // Rows with fewer than six td cells are skipped rather than failing.
            if (tds.size() < 6) {
                continue;
            }
            // A range "1-14" gives start 1 and end 14. A single week "8" has no dash, so both ends
            // come from the same element.
            String[] weeks = tds.get(2).text().split("-");
            // For the sections cell only the part before the dash is kept, so "1-2" gives start
            // section 1.
            courses.add(new CourseBean(tds.get(0).text(), tds.get(1).text(),
                    Integer.parseInt(weeks[0]), Integer.parseInt(weeks[weeks.length - 1]),
                    Integer.parseInt(tds.get(3).text()),
                    Integer.parseInt(tds.get(4).text().split("-")[0]), tds.get(5).text()));
        }
        return courses;
    }

    private void showCourses(List<CourseBean> courses) {
        // In section order, so each column's top margins count from the course above.
        Collections.sort(courses, new Comparator<CourseBean>() {
            @Override
            public int compare(CourseBean a, CourseBean b) {
                return a.getStartJie() - b.getStartJie();
            }
        });
        // Per weekday, the first section not yet covered. It starts at 1, so the first cell's
        // margin counts from the top of the column.
        int[] nextSection = {1, 1, 1, 1, 1, 1, 1};
        for (CourseBean course : courses) {
            // Weekday 1-7 becomes column index 0-6. A value outside that range throws in the
            // lookups, and getTable's catch turns that into the parse-failure toast.
            int day = course.getXingqi() - 1;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2 * sectionHeight);
            // Worked example: on a day with courses at sections 3 and 5, the first gets (3-1) x
            // sectionHeight above it and sets nextSection to 5. The second then gets margin 0 and
            // sits right below.
            params.topMargin = (course.getStartJie() - nextSection[day]) * sectionHeight;
            TextView cell = newCell(course.getCourseName() + "@" + course.getClassName(), params);
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundColor(Color.rgb(30, 90, 168));
            mWeekViews.get(day).addView(cell);
            // Every cell is two sections tall, so the column is now covered up to startJie + 1.
            nextSection[day] = course.getStartJie() + 2;
        }
    }
}
