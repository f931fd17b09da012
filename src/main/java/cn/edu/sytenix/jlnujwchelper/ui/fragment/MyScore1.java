/*
 * Loads a score page and its image. A worker thread posts a fixed query, flattens tables of the
 * returned page into text with Jsoup and signals mHandler. On the main thread, mHandler shows the
 * text, opens a progress dialog and starts a second thread that downloads the score image as a
 * Bitmap. The workers share results with the handler through the fields scoreStr and bitmap, then
 * send a message code. A long press on the image saves that bitmap to the gallery, and initViews
 * creates manager and dialog before any thread starts.
 */
package cn.edu.sytenix.jlnujwchelper.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import cn.edu.sytenix.jlnujwchelper.MyApp;
import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.base.BaseFragment;
import cn.edu.sytenix.jlnujwchelper.utils.OkHttpManager;

import com.bm.library.PhotoView;
import com.tencent.stat.StatService;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

//请求成绩页面并显示成绩文字，随后加载成绩图片
public class MyScore1 extends BaseFragment {
    private OkHttpManager manager;
    private String result;
    private Document doc;
    /**
     * Filled by GetScore by appending to the initial empty string; nothing here clears it.
     */
    private String scoreStr = "";
    @BindView(R.id.img_score)
    PhotoView img_score;
    @BindView(R.id.tv_score)
    TextView tv_score;
    private ProgressDialog dialog;
    /**
     * Written by GetScoreImage and read by mHandler and saveImage; it stays null until
     * GetScoreImage stores a result.
     */
    private Bitmap bitmap;

    /**
     * Values of msg.what sent from the worker threads to mHandler.
     */
    private final int GET_SCORE_INFO_SUCCESS = 0;
    private final int PARSE_SUCCESS = 1;
    private final int GET_SCORE_INFO_FAILURE = 2;
    private final int PARSE_FAILURE = 3;
    private final int GET_SCORE_IMAGE_SUCCESS = 5;
    private final int GET_SCORE_NO_DATA = 6;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_score1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created here, before any thread starts, because the PARSE_SUCCESS branch calls
        // dialog.show().
        initDialog();
        initImageview();
//        请求数据
        manager = new OkHttpManager(mActivity);
        // Both the URL and the form body are constants, so each run requests the same page.
        GetScore getScore = new GetScore("http://ea.sytenix.edu.cn/jwweb/xscj/Stu_MyScore_rpt.aspx", "sel_xn=2015&sel_xq=1&SJ=1&btn_search=%BC%EC%CB%F7&SelXNXQ=2&zfx_flag=0&zxf=0");
        getScore.start();
    }

    //初始化图片点击处理
    private void initImageview() {
//        设置可以点击
        img_score.enable();
//        可操作
        img_score.enable();
//        自定义点击缩放时间
        img_score.setAnimaDuring(500);
//        获取点击缩放的时间
        img_score.getAnimaDuring();
//        点击缩放的最大级别
        img_score.setMaxScale(3.5f);
//        最大级别
        img_score.getMaxScale();
    }

    private void initDialog() {
        dialog = new ProgressDialog(mActivity);
        dialog.setMessage("正在加载成绩图片...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays up until the GET_SCORE_IMAGE_SUCCESS branch
        // dismisses it.
        dialog.setCancelable(false);
    }

    class GetScore extends Thread {
        String url;
        String postStr;

        public GetScore(String url, String post) {
            this.url = url;
            this.postStr = post;
        }

        @Override
        public void run() {
            super.run();
            result = manager.getScore(url, postStr);
            // The page is treated as holding scores only when it contains the header text 学年学期;
            // otherwise the no-data message is shown after 1000 ms and no parsing is tried.
            if (result.indexOf("学年学期") == -1) {
                mHandler.sendEmptyMessageDelayed(GET_SCORE_NO_DATA, 1000);
            } else {
                try {
                    doc = Jsoup.parse(result);
                    // Each cell of the second table becomes one line, then the whole text of the
                    // third table is appended. If the page has fewer tables, get throws and the
                    // catch below sends PARSE_FAILURE.
                    Elements tds = doc.getElementsByTag("table").get(1).select("td");
                    for (int i = 0; i < tds.size(); i++) {
                        scoreStr += tds.get(i).text() + "\n";
                    }
                    scoreStr += doc.getElementsByTag("table").get(2).text();
                    mHandler.sendEmptyMessageDelayed(PARSE_SUCCESS, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(PARSE_FAILURE);

                }
            }
        }
    }

    /**
     * Created without a Looper while the fragment is constructed, so it runs on that thread; every
     * view update goes through here rather than from the workers.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The image is requested only after the text parsed, using its own fixed URL, and
                // the dialog is shown first so it covers the download.
                case PARSE_SUCCESS:
                    tv_score.setText(scoreStr);

                    dialog.show();
//                    开始获取图片。
                    GetScoreImage getScoreImage = new GetScoreImage("http://ea.sytenix.edu.cn/Jwweb/xscj/Stu_MyScore_Drawimg.aspx?x=1&h=2&w=677&xnxq=20151&xn=2015&xq=1&rpt=1&rad=2&zfx=0");
                    getScoreImage.start();
                    break;
                case PARSE_FAILURE:
                    tv_score.setText("成绩解析失败...");
                    break;
                case GET_SCORE_IMAGE_SUCCESS:
                    // GetScoreImage sends this whether or not a bitmap came back, so the dialog is
                    // dismissed either way.
                    dialog.dismiss();
                    img_score.setImageBitmap(bitmap);
                    break;
                case GET_SCORE_NO_DATA:
                    tv_score.setText("2015-2016第二学期成绩还没有出来,请耐心等待...");
                    break;
            }
        }
    };

    class GetScoreImage extends Thread {
        private String url;

        public GetScoreImage(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            super.run();
            bitmap = manager.getImageCode(url);

            mHandler.sendEmptyMessageDelayed(GET_SCORE_IMAGE_SUCCESS, 500);
        }
    }

    //    保存图片
    @OnLongClick(R.id.img_score)
    boolean saveImage() {
        // Logs a custom statistics event before each save attempt.
        StatService.trackCustomEvent(mActivity,
                "口袋吉师成绩保存",
                "保存成绩");
        try {
            // Adds the bitmap to the system gallery with a fixed title and description. A null
            // result (no image yet, or the insert failed) or an exception shows the failure toast.
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                    bitmap, "title", "description");
            MyApp.toast(uri != null ? "保存成功..." : "保存失败...");
        } catch (Exception e) {
            MyApp.toast("保存失败...");
            e.printStackTrace();
        }

        // False tells the long-click listener that the event was not consumed.
        return false;
    }
}
