/*
 * Builds one page of a pager and fills it with a score list. inflateView creates the views and
 * adapter and triggers the first fetch; getScore posts a form whose body depends on the page
 * position. The response is checked for a server error text and for the 学年学期 marker before it is
 * kept. mHandler reacts to each outcome: a good page starts a DealData thread, which parses each
 * table row into a ScoreBean and posts one message per row for the handler to append. hasInitData
 * keeps initData from fetching again until onRefresh clears the list and resets the flag.
 */
package cn.edu.sytenix.jlnujwchelper.ui.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.adapter.HomeRecyclerViewAdapter;
import cn.edu.sytenix.jlnujwchelper.listener.RecyclerItemClickListener;
import cn.edu.sytenix.jlnujwchelper.model.ScoreBean;
import cn.edu.sytenix.jlnujwchelper.utils.LogUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/*  ViewPager中的单个成绩页面
 *  One score page inside the ViewPager. It fetches its own data on inflate, and pull-to-refresh
 *  fetches it again.
 */
public class HomePager implements XRecyclerView.LoadingListener {

    private Context mContext;

    /**
     * Page index parsed from the string given to inflateView; getScore uses it to choose the form
     * body, and initData overwrites it.
     */
    private int position;


    private TextView mTextViewError;
    private ProgressBar mProgressBar;

    private List<ScoreBean> lists;
    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;
    private RecyclerItemClickListener recyclerItemClickListener;

    private final int PULL_TO_REFRESH = 0;
    private final int LOAD_MORE = 1;
    private final int GET_SCORE_SUCCESS = 2;
    private final int GET_SCORE_FAILURE = 3;
    private final int GET_SCORE_NO_DATA = 5;
    private final int PARSE_SUCCESS = 4;
    private final int PARSE_FAILURE = 6;

    private XRecyclerView mRecyclerView;

    /**
     * Set to true by each handler branch except GET_SCORE_SUCCESS; while it is true, initData
     * skips the network request.
     */
    private boolean hasInitData = false;


    /**
     * Holds the last accepted response; onSuccess writes it before sending GET_SCORE_SUCCESS, and
     * DealData parses it.
     */
    private String result;

    private Document doc;

    public HomePager(Context mContext) {

        this.mContext = mContext;

    }

    /**
     * Must run before setRecyclerItemClickPosition, because initRefresh creates the click
     * listener. A non-numeric pagerPosition makes parseInt throw NumberFormatException before any
     * view is built.
     */
    public View inflateView(String pagerPosition) {

        LogUtil.e("HomePager " + pagerPosition + " inflate  View ...");

        position = Integer.parseInt(pagerPosition);

        View mRootView = View.inflate(mContext, R.layout.pager_home, null);

        mRecyclerView = mRootView.findViewById(R.id.recycle_view);

        mRecyclerView.setLaodingMoreProgressStyle(8);
        mRecyclerView.setRefreshProgressStyle(8);

        mTextViewError = mRootView.findViewById(R.id.tv_error);

        mProgressBar = mRootView.findViewById(R.id.pb_pager_loading);

        initRefresh(pagerPosition);

        return mRootView;
    }

    /**
     * 初始化列表及下拉刷新
     *
     * @param pagerPosition
     */
    private void initRefresh(String pagerPosition) {

        // The adapter is built on this list. Only the main thread changes it: the handler appends
        // each row that DealData parses, then calls notifyDataSetChanged.
        lists = new ArrayList<ScoreBean>();

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(mContext, lists);

        mRecyclerView.setAdapter(homeRecyclerViewAdapter);

        mRecyclerView.setLoadingListener(this);


        recyclerItemClickListener = new RecyclerItemClickListener(this.mContext, Integer.toString(position));
        homeRecyclerViewAdapter.setOnItemClickListener(recyclerItemClickListener);

        initData(position);

    }


    /**
     * 是否已经初始化过数据
     *
     * @param hasInitData
     */
    public void setPagerHasInitData(boolean hasInitData) {
        this.hasInitData = hasInitData;
    }

    public void setRecyclerItemClickPosition(String position) {
        recyclerItemClickListener.setPagerPosition(position);
    }

    //初始化该pager的数据
    public void initData(int position) {
        // The position passed in replaces the stored one, so later refreshes fetch the same page
        // again.
        this.position = position;
        LogUtil.e("获取的postion是：" + position);
        if (!hasInitData) {
            getScore(position);
        }

    }

    /**
     * Clears the rows and the flag before fetching, so the new response replaces the old rows
     * instead of being added after them; the handler branch that ends the request calls
     * refreshComplete.
     */
    @Override
    public void onRefresh() {
        lists.clear();
        homeRecyclerViewAdapter.notifyDataSetChanged();
        setPagerHasInitData(false);
        initData(position);
    }

    @Override
    public void onLoadMore() {

    }

    /*
    获取每学年的数据
     */
    private void getScore(int position) {

        String postStr;

        // Position 0 posts the first form body and every other position posts the second, so pages
        // past index 1 show the same data as page 1.
        if (position==0) {

            postStr = "sel_xn=2015&sel_xq=1&SJ=1&btn_search=%BC%EC%CB%F7&SelXNXQ=2&zfx_flag=0&zxf=0";

        } else {

            LogUtil.e(""+position);
            postStr = "sel_xn=2016&sel_xq=0&SJ=1&btn_search=%BC%EC%CB%F7&SelXNXQ=2&zfx_flag=0&zxf=0";

        }

        // The request is tagged with this pager, sets Host and Referer by hand and sends the body
        // as a URL-encoded form.
        OkGo.post("http://xk1.sytenix.edu.cn/jwweb/xscj/Stu_MyScore_rpt.aspx")
                .tag(this)
                .headers("Host", "xk1.sytenix.edu.cn")
                .headers("Referer", "http://xk1.sytenix.edu.cn/Jwweb/xscj/Stu_MyScore.aspx")
                .headers("Accept", "text/html, application/xhtml+xml, */*")
                .upString(postStr, MediaType.parse("application/x-www-form-urlencoded"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        LogUtil.LogAll(s);

                        // The server error text is checked first, so such a page counts as a
                        // failure even if it also contains the marker. A page without 学年学期 means
                        // no scores yet, and only a page that passes both checks is stored in
                        // result.
                        if (s.indexOf("应用程序中的服务器错误") != -1) {

                            mHandler.sendEmptyMessageDelayed(GET_SCORE_FAILURE, 1000);

                        }else if (s.indexOf("学年学期") == -1) {

                            mHandler.sendEmptyMessageDelayed(GET_SCORE_NO_DATA, 1000);

                        } else {

                            result = s;

                            mHandler.sendEmptyMessageDelayed(GET_SCORE_SUCCESS, 1000);
                        }

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // A network or HTTP error takes the same path as a server error page and
                        // asks the user to pull to refresh.
                        mHandler.sendEmptyMessageDelayed(GET_SCORE_FAILURE, 1000);

                    }
                });


    }

    /**
     * Each branch except GET_SCORE_SUCCESS stops the refresh animation, hides the spinner and
     * marks the page as loaded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case GET_SCORE_SUCCESS:

                    try {

                        // This branch only starts parsing, so the spinner stays up until the
                        // thread posts PARSE_SUCCESS or PARSE_FAILURE.
                        DealData dealData = new DealData(result);
                        dealData.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case GET_SCORE_NO_DATA:

                    mRecyclerView.refreshComplete();
                    mProgressBar.setVisibility(View.GONE);
                    setPagerHasInitData(true);
                    mTextViewError.setText("没有成绩数据，请耐心等待更新...");
                    mTextViewError.setVisibility(View.VISIBLE);
                    break;

                case PARSE_SUCCESS:

                    mRecyclerView.refreshComplete();

                    mProgressBar.setVisibility(View.GONE);
                    setPagerHasInitData(true);
                    mTextViewError.setVisibility(View.GONE);

                    // One message arrives per parsed row, so rows appear one by one and
                    // notifyDataSetChanged runs once per row; the first row already hides the
                    // spinner and the error text.
                    lists.add((ScoreBean) msg.obj);
                    homeRecyclerViewAdapter.notifyDataSetChanged();

                    break;

                case PARSE_FAILURE:

                    mRecyclerView.refreshComplete();

                    mProgressBar.setVisibility(View.GONE);
                    setPagerHasInitData(true);
                    mTextViewError.setText("成绩解析失败...");
                    mTextViewError.setVisibility(View.VISIBLE);

                    break;

                case GET_SCORE_FAILURE:

                    mRecyclerView.refreshComplete();

                    mProgressBar.setVisibility(View.GONE);
                    setPagerHasInitData(true);
                    mTextViewError.setText("请求异常！请下拉刷新试试");
                    mTextViewError.setVisibility(View.VISIBLE);

                    break;



            }
        }
    };

    /*  异步任务，解析获取成功的教务系统数据
     */

    class DealData extends Thread {

        String strResult;

        public DealData(String strResult) {
            this.strResult = strResult;
        }

        @Override
        public void run() {
            super.run();

            try {

                doc = Jsoup.parse(HomePager.this.result);

                // Walks a fixed path: the first center element, its first table, tbody, row and
                // cell, then that cell's second table, whose tbody rows are the courses. Any
                // missing step throws IndexOutOfBoundsException into the catch.
                Element body = doc.select("center").get(0);
                Element table = body.select("table").get(0);
                Element tbody = table.select("tbody").get(0);
                Element tr = tbody.select("tr").get(0);

                Element td = tr.select("td").get(0);

                Element tablebody = td.select("table").get(1);

                Element bodybody = tablebody.select("tbody").get(0);

                Elements trs = bodybody.select("tr");

                // Each row needs at least 12 cells, since indexes 0 to 11 are read. A short row,
                // or a credit or grade-point cell that is not a number, ends the loop through the
                // catch, and rows already posted stay in the list.
                for (int i = 0; i < trs.size(); ++i) {

                    Element row = trs.get(i);

                    ScoreBean scoreBean = new ScoreBean();

                    scoreBean.setYear(row.select("td").get(0).text());

                    String courseName = row.select("td").get(1).text();
                    // Keeps the piece after the first ']': "[0101]Math" splits into "[0101" and
                    // "Math". A name without ']' makes index 1 throw, and the parse fails.
                    courseName = courseName.split("]")[1];
                    scoreBean.setSubjectName(courseName);

                    scoreBean.setLeibie(row.select("td").get(3).text());

                    scoreBean.setKechengleibie(row.select("td").get(4).text());

                    scoreBean.setKaoheMethood(row.select("td").get(5).text());

                    scoreBean.setXiudu(row.select("td").get(6).text());
                    // Cell 11 is the remark. When it is not empty it is added to the score in
                    // parentheses, so score 85 with remark R becomes "85(R)"; the remark is also
                    // stored on its own.
                    String strBeizhu = row.select("td").get(11).text();
                    if (!"".equals(strBeizhu)) {
                        scoreBean.setScore(row.select("td").get(7).text() + "(" + strBeizhu + ")");
                    } else {
                        scoreBean.setScore(row.select("td").get(7).text());
                    }

                    // Cells 8 to 10 must parse as doubles; an empty or text value throws
                    // NumberFormatException.
                    scoreBean.setXuefen(Double.parseDouble(row.select("td").get(8).text()));
                    scoreBean.setJidian(Double.parseDouble(row.select("td").get(9).text()));
                    scoreBean.setXuefenjidian(Double.parseDouble(row.select("td").get(10).text()));
                    scoreBean.setBeizhu(strBeizhu);

                    LogUtil.e(scoreBean.toString());

                    /**
                     *
                     * 既然每门课的数据都解析完成了，然后在添加到我们的集合中去吧。
                     *
                     */
                    //每解析完一门课，通知主线程去更新UI
                    mHandler.obtainMessage(PARSE_SUCCESS, scoreBean).sendToTarget();
                }

            } catch (Exception e) {
                //解析失败
                mHandler.sendEmptyMessage(PARSE_FAILURE);
            }
        }
    }

}
