/*
 * Picks the page set from the login host. Only an EXTRA_HOST equal to BASE_HOST1 selects the ea
 * pages; any other or missing value gives the xk1 pages. Both buttons route through showPage,
 * which leaves at most one page of the container visible, and the first page is shown at start.
 */
package cn.edu.sytenix.jlnujwchelper.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.base.BaseActivity;
import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyScore;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyScore1;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyTable;
import cn.edu.sytenix.jlnujwchelper.ui.fragment.MyTable1;

/**
 * Home screen for the server chosen at login (EXTRA_HOST): two pages in one container, and a
 * button for each. xk1 has MyScore and MyTable, ea has MyScore1 and MyTable1.
 */
public class HomeActivity extends BaseActivity {
    public static final String EXTRA_HOST = "host";

    /**
     * Index 0 belongs to the first button and index 1 to the second.
     */
    private Fragment[] pages;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        boolean ea = NetUrls.BASE_HOST1.equals(getIntent().getStringExtra(EXTRA_HOST));
        Button first = findViewById(R.id.btn_first);
        Button second = findViewById(R.id.btn_second);
        if (ea) {
            pages = new Fragment[]{new MyScore1(), new MyTable1()};
            first.setText("2015-2016第二学期");
            second.setText("2016-2017第一学期");
        } else {
            pages = new Fragment[]{new MyScore(), new MyTable()};
            first.setText("成绩");
            second.setText("课表");
        }
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(0);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(1);
            }
        });
        showPage(0);
    }

    // Pages are added once and then shown or hidden, so each keeps what it has fetched.
    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Worked example: the first showPage(1) hides page 0, which is already added, and adds
        // page 1. A later showPage(0) hides page 1 and shows page 0 without adding it again.
        for (int i = 0; i < pages.length; i++) {
            if (i != index) {
                // Pages never added are skipped; they stay out of the container until they are
                // first shown.
                if (pages[i].isAdded()) transaction.hide(pages[i]);
            } else if (pages[i].isAdded()) {
                transaction.show(pages[i]);
            } else {
                transaction.add(R.id.fl_home, pages[i]);
            }
        }
        // commit is carried out later on the main looper, so the change appears after this call
        // returns.
        transaction.commit();
    }
}
