/*
 * Shows one term's scores in two steps: a background thread posts a fixed form and turns the
 * returned HTML into plain text, then a second thread downloads a score image. A zoomable view
 * shows the image, and a long press saves it to the device's image store. The threads never touch
 * views: they write the shared fields result, doc, scoreStr and bitmap, then post a message, and
 * mHandler reads those fields and updates the UI. The image request starts only from the
 * PARSE_SUCCESS branch, so the text must parse before any image is fetched.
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
import cn.edu.sytenix.jlnujwchelper.utils.LogUtil;
import cn.edu.sytenix.jlnujwchelper.utils.OkHttpManager;

import com.bm.library.PhotoView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MyTable1 extends BaseFragment {

    @BindView(R.id.img_table)
    PhotoView img_table;
    @BindView(R.id.tv_table)
    TextView tv_table;

    private OkHttpManager manager;
    private String result;
    /**
     * Starts empty and is only appended to; GetScore fills it line by line and the PARSE_SUCCESS
     * branch puts the whole text into tv_table.
     */
    private String scoreStr = "";

    private Document doc;
    private ProgressDialog dialog;
    /**
     * Written by GetScoreImage on its own thread and read by the handler and saveImage; it stays
     * null until that thread has run.
     */
    private Bitmap bitmap;

    private final int GET_SCORE_INFO_SUCCESS = 0;
    private final int PARSE_SUCCESS = 1;
    private final int GET_SCORE_INFO_FAILURE = 2;
    private final int PARSE_FAILURE = 3;
    private final int GET_SCORE_IMAGE_SUCCESS = 5;
    private final int GET_SCORE_NO_DATA = 6;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_table1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initImageview();
        initDialog();

        // Must exist before GetScore.start(), because run() calls manager.getScore straight away.
        manager = new OkHttpManager(mActivity);

        GetScore getScore = new GetScore("http://ea.sytenix.edu.cn/jwweb/xscj/Stu_MyScore_rpt.aspx", "sel_xn=2016&sel_xq=0&SJ=1&btn_search=%BC%EC%CB%F7&SelXNXQ=2&zfx_flag=0&zxf=0");
        getScore.start();
    }


    /**
     * 后台线程，获取并解析成绩文字数据
     */
    class GetScore extends Thread {
        String url;
        String postStr;

        public GetScore(String url, String postStr) {
            this.url = url;
            this.postStr = postStr;
        }

        @Override
        public void run() {
            super.run();

            result = manager.getScore(url, postStr);
            LogUtil.LogAll(result);

            // A page without 学年学期 is taken to hold no scores for the term, so the handler shows a
            // waiting notice after one second and no parsing or image download happens.
            if (result.indexOf("学年学期") == -1) {

                mHandler.sendEmptyMessageDelayed(GET_SCORE_NO_DATA, 1000);

            } else {
                try {

                    doc = Jsoup.parse(result);
                    // Needs at least three tables in the page. Every cell of the second table
                    // becomes one line, and the third table's text is appended once at the end. If
                    // a table is missing, get() throws into the catch, which sends PARSE_FAILURE.
                    Elements tds = doc.getElementsByTag("table").get(1).select("td");
                    for (int i = 0; i < tds.size(); i++) {
                        scoreStr += tds.get(i).text() + "\n";
                    }
                    scoreStr += doc.getElementsByTag("table").get(2).text();
                    // scoreStr is complete before this message is queued, so the handler can read
                    // it without waiting for the thread.
                    mHandler.sendEmptyMessageDelayed(PARSE_SUCCESS, 500);

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(PARSE_FAILURE);
                }
            }
        }
    }

    /**
     * 后台线程，获取成绩图片
     */
    class GetScoreImage extends Thread {
        private String url;

        public GetScoreImage(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            super.run();
            bitmap = manager.getImageCode(url);
            // When this message arrives half a second later, the handler closes the spinner and
            // shows whatever bitmap holds.
            mHandler.sendEmptyMessageDelayed(GET_SCORE_IMAGE_SUCCESS, 500);
        }
    }


    private void initImageview() {
        /**
         * 启用图片缩放功能
         */
        img_table.enable();
        /**
         * 启用图片缩放功能
         */

        img_table.enable();
        // 设置动画时间
        img_table.setAnimaDuring(500);
        // 获取动画时间
        img_table.getAnimaDuring();
        // 设置缩放的最大比例
        img_table.setMaxScale(3.5f);
        // 或者获取缩放的最大比例
        img_table.getMaxScale();
    }

    private void initDialog() {
        dialog = new ProgressDialog(mActivity);
        dialog.setMessage("正在加载成绩图片...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot cancel the spinner, so it stays up from PARSE_SUCCESS until the
        // GET_SCORE_IMAGE_SUCCESS branch dismisses it.
        dialog.setCancelable(false);
    }


    /**
     * Handles messages on the Looper that was current when the fragment was built; each branch
     * reads a field that the sending thread wrote before it posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PARSE_SUCCESS:
                    tv_table.setText(scoreStr);
                    dialog.show();

                    // This is the only place the image download starts, after the parsed text has
                    // been shown.
                    GetScoreImage getScoreImage = new GetScoreImage("http://ea.sytenix.edu.cn/Jwweb/xscj/Stu_MyScore_Drawimg.aspx?x=1&h=2&w=1000&xnxq=20160&xn=2016&xq=0&rpt=1&rad=2&zfx=0");
                    getScoreImage.start();

                    break;
                case PARSE_FAILURE:
                    tv_table.setText("成绩解析失败...");
                    break;
                case GET_SCORE_IMAGE_SUCCESS:
                    dialog.dismiss();
                    img_table.setImageBitmap(bitmap);
                    break;
                case GET_SCORE_NO_DATA:
                    tv_table.setText("2016-2017第一学期成绩还没有出来,请耐心等待...");
                    break;
            }

        }
    };

    /**
     * Inserts the current bitmap into MediaStore; a null uri and any exception both give the
     * failure toast. Returning false reports the long click as not consumed.
     */
    @OnLongClick(R.id.img_table)
    boolean saveImage() {

        try {
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                    bitmap, "title", "description");
            MyApp.toast(uri != null ? "保存成功..." : "保存失败...");
        } catch (Exception e) {
            MyApp.toast("保存失败...");
            e.printStackTrace();
        }

        return false;
    }
}
