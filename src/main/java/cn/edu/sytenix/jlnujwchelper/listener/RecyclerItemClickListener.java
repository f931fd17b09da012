/*
 * Handles a tap on a score row by showing a modal dialog with every field of the tapped ScoreBean.
 * The message is built line by line, and a remarks line is added only when remarks are present.
 * Only the OK button closes the dialog.
 */
package cn.edu.sytenix.jlnujwchelper.listener;

import android.content.Context;
import android.view.View;

import cn.edu.sytenix.jlnujwchelper.adapter.HomeRecyclerViewAdapter;
import cn.edu.sytenix.jlnujwchelper.model.ScoreBean;
import cn.edu.sytenix.jlnujwchelper.utils.LogUtil;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.List;

public class RecyclerItemClickListener implements HomeRecyclerViewAdapter.ClickListener {
    Context mContext;
    /**
     * Appears only in the log line; it never affects which item is shown.
     */
    String pagerPosition;

    /**
     * Recycler ItemView 点击事件监听
     *
     * @param context
     */
    public RecyclerItemClickListener(Context context, String pagerPosition) {
        mContext = context;
        this.pagerPosition = pagerPosition;
    }
    public void setPagerPosition(String position) {
        this.pagerPosition=position;
    }

    @Override
    public void onItemClick(int position, View v, List<ScoreBean> items) {
        LogUtil.e("itemListposition:" + position + "，pagerPosition" + pagerPosition);
        // The item read is one before the reported position, so position must be at least 1. For
        // example, position 3 shows items.get(2), while position 0 would ask for index -1 and
        // throw.
        LogUtil.e(items.get(position - 1).toString());
        ScoreBean scoreBean = items.get(position -1);
        String showMessage = "科目:" + scoreBean.getSubjectName() + "\n" +
                "成绩:" + scoreBean.getScore() + "\n" +
                "绩点:" + scoreBean.getJidian() + "\n" +
                "学分:" + scoreBean.getXuefen() + "\n" +
                "学分绩点:" + scoreBean.getXuefenjidian() + "\n" +
                "类别:" + scoreBean.getLeibie() + "\n" +
                "考核方式:" + scoreBean.getKaoheMethood() + "\n" ;
        // The remarks line is skipped only for an empty string; a null remark still adds a line,
        // because "".equals(null) is false.
        if (!"".equals(scoreBean.getBeizhu())){
            showMessage = showMessage + "备注:" + scoreBean.getBeizhu() + "\n" ;
        }
        // Touching outside is turned off below, so the OK button is the only way to close the
        // dialog.
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(mContext);
        dialogBuilder
                .withTitle("详情")
                .withMessage(showMessage)
                .withButton1Text("OK")
                .isCancelableOnTouchOutside(false)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
}
