/*
 * Dialog for saving the current page. It builds its views from the webpagesave layout, restores
 * the last chosen file type from the "webpage_info" preferences and wires the type, path, save and
 * cancel controls to listener classes in this package. SaveClickListener sends the static pageItem
 * through the save manager's handler, and the manager reports back through onResult, which on what
 * 9 with false swaps this dialog for an overwrite prompt and on what 5 confirms to the callback
 * and closes. setPageInfo supplies the title and directory; without it the directory keeps the SD
 * card default.
 */
package com.uc.addon.webpage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.R;
import com.uc.addon.webpagesave.ResultCallback;
import com.uc.addon.webpagesave.WebPageSaveManager;

public final class WebPageSaveDialog extends WebPageDialog implements ResultCallback
{
    /**
     * Set by initViews to the SD card path plus "/UCDownloads" and replaced by setPageInfo;
     * SaveClickListener refuses to save while it is empty or just "/UCDownloads".
     */
    String directory = ""; //dialog的目录路径
    EditText titleEdit = null;
    Handler handler = null;
    TextView directoryView = null; // 网页保存路径

    WebPageSaveManager saveManager; //通过该类获取相关字符串资源
    private TextView htmlLabel = null; //html选项Label
    private TextView txtLabel = null; //txt选项Label
    private ImageView htmlIcon = null; //html选项icon
    private ImageView txtIcon = null; //txt选项icon
    /**
     * Read only in initViews to pick the initial type; fileType holds the live choice.
     */
    private int saveType = 0; //网页保存类型
    /**
     * Static, so all dialog instances share one record; each initViews replaces it, and
     * SaveClickListener and OverwriteDialogListener read it.
     */
    static Record pageItem = null; //收藏页面信息
    /**
     * 3 means HTML and 1 means text, as set by selectHtml and selectTxt.
     */
    int fileType = 3; // 保存文件的类型
    /**
     * Written by TitleLengthWatcher.onTextChanged and read in its afterTextChanged to find the
     * edit to trim.
     */
    int selectionStart = 0; //标题编辑位置，用于长度限制
    int selectionCount = 0;

    //click listeners
    private View.OnClickListener htmlClickListener = new HtmlTypeClickListener(this);
    /**
     * These listeners are field initializers, so they exist before the constructor body calls
     * initViews.
     */
    private View.OnClickListener txtClickListener = new TxtTypeClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    private View.OnClickListener saveClickListener = new SaveClickListener(this);

    /**
     * WebPage 默认dialog构造方法
     */
    public WebPageSaveDialog(Context context)
    {
        super(context, R.style.webpagesave_dialog);
        initViews();
    }

    private void setFileType(int which)
    {
        // Stored at once, so the next dialog's initViews starts with the same type.
        this.fileType = which;
        // udpate preference
        SharedPreferences sp = context.getSharedPreferences("webpage_info", Context.MODE_PRIVATE);
        sp.edit().putInt("type", fileType).commit();
    }

    /**
     *  选择保存文件类型为html
     */

    final void selectHtml() {
        txtLabel.setTextColor(context.getResources().getColor(R.color.txt));
        htmlLabel.setTextColor(context.getResources().getColor(R.color.webpage));
        txtIcon.setVisibility(View.GONE);
        htmlIcon.setVisibility(View.VISIBLE);
        // selectHtml and selectTxt set opposite colors and icon visibility, so exactly one option
        // looks selected.
        setFileType(3);
    }

    /**
     *  选择保存文件类型为txt
     */

    final void selectTxt() {
        txtLabel.setTextColor(context.getResources().getColor(R.color.webpage));
        htmlLabel.setTextColor(context.getResources().getColor(R.color.txt));
        htmlIcon.setVisibility(View.GONE);
        txtIcon.setVisibility(View.VISIBLE);
        setFileType(1);
    }

    /**
     * 初始化UI控件
     */
    @Override
    protected final void initViews()
    {
        setContentView(R.layout.webpagesave);
        saveManager = WebPageSaveManager.getInstance(getContext());
        SharedPreferences sp = context.getSharedPreferences("webpage_info", Context.MODE_PRIVATE);
        // Defaults to 3, so with no stored value the dialog starts on HTML.
        saveType = sp.getInt("type", 3);
        directory = FileUtils.getSdcardPath() + "/UCDownloads";

        ((TextView) this.findViewById(R.id.textview_websave_title)).setText(saveManager.getString("websave_title")); // title
        ((TextView) this.findViewById(R.id.textview_directory)).setText(saveManager.getString("websave_directory")); // 网页保存路径
        ((TextView) this.findViewById(R.id.textview_savetype)).setText(saveManager.getString("websave_type"));
        ((TextView) this.findViewById(R.id.textview_dialog_title)).setText(saveManager.getString("websave"));

        titleEdit = (EditText) findViewById(R.id.title);
        titleEdit.setSelectAllOnFocus(true);
        titleEdit.addTextChangedListener(new TitleLengthWatcher(this)); //监听标题文本改变，防止标题超过64个字符

        directoryView = (TextView) this.findViewById(R.id.webpage_directory); // 网页保存路径

        htmlIcon = (ImageView) this.findViewById(R.id.imageview_html);
        txtIcon = (ImageView) this.findViewById(R.id.imageview_txt);
        htmlLabel = (TextView) this.findViewById(R.id.webpage_html);
        txtLabel = (TextView) this.findViewById(R.id.webpage_txt);
        htmlLabel.setText(saveManager.getString("websave_html"));
        txtLabel.setText(saveManager.getString("websave_txt"));

        htmlLabel.setOnClickListener(htmlClickListener);
        txtLabel.setOnClickListener(txtClickListener);
        this.findViewById(R.id.relativeview_html).setOnClickListener(htmlClickListener);
        this.findViewById(R.id.relativeview_txt).setOnClickListener(txtClickListener);

        View pathView = this.findViewById(R.id.scrollview_path);

        pathView.setOnTouchListener(new PathTouchListener(this, pathView));

        // Any stored value other than 3 selects text.
        if (saveType == 3) {
            selectHtml();
        } else {
            selectTxt();
        }

        Button button = (Button) this.findViewById(R.id.websave_sure);
        Button button_cancel = (Button) this.findViewById(R.id.websave_cancel);
        // Below Ice Cream Sandwich the sure button saves; from Ice Cream Sandwich on the two
        // buttons swap labels, colors, backgrounds and roles, so each action sits on the other
        // button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            button.setOnClickListener(saveClickListener);
            button_cancel.setOnClickListener(cancelClickListener);
            button.setText(saveManager.getString("sure"));
            button_cancel.setText(saveManager.getString("cancel"));
        } else {
            button.setText(saveManager.getString("cancel"));
            button_cancel.setText(saveManager.getString("sure"));

            button.setTextColor(context.getResources().getColor(R.color.cancel));
            button_cancel.setTextColor(context.getResources().getColor(R.color.sure));

            button.setBackgroundResource(R.drawable.attribute_btn_cancel);
            button_cancel.setBackgroundResource(R.drawable.attribute_btn_sure);
            button.setOnClickListener(cancelClickListener);
            button_cancel.setOnClickListener(saveClickListener);
        }

        // A fresh record per dialog replaces the static pageItem before any save click can fill
        // it.
        pageItem = new Record();
        saveManager = WebPageSaveManager.getInstance(context);
        // All messages from this package's listeners go to the manager's handler, not one owned by
        // this dialog.
        handler = saveManager.handler;
        // Registering as listener routes the manager's results to onResult.
        saveManager.setListener(this);
    }

    /**
     * 设置图标
     */
    @Override
    public final void setIconResource(int resId)
    {
        // 底色图标
        iconView.setBackgroundResource(resId);
    }

    /*
     * 类ResultCallback对外公开的方法，用于添加收藏结果的反馈
     * int what为消息类型，obj为消息内容
     */
    @Override
    public final void onResult(int what, Object obj) {
        // equals(false) compares against a boxed Boolean, so only a Boolean false in obj triggers
        // the overwrite prompt.
        if (what == 9 && obj.equals(false))  //失败
        {
            final WebPageDialog dialog = new WebPageDialog(context);

            // OverwriteDialogListener makes the prompt's confirm resend pageItem as message 10 and
            // its cancel report a cancel.
            OverwriteDialogListener listener = new OverwriteDialogListener(this , dialog);
            dialog.setCallback(listener);
            dialog.setCanceledOnTouchOutside(false);
            // This dialog is hidden before the prompt shows, but the listener keeps a reference so
            // its callback still gets a cancel.
            this.dismiss();
            dialog.show();
            dialog.setTitleText(saveManager.getString("dialog_overwrite_title"));
            dialog.setIconResource(R.drawable.title_icon_warn);
        }
        else if (what == 5)
        {
            // The callback is told about the success before this dialog closes.
            if (callback != null) callback.onConfirm();
            this.dismiss();
        }
    }

    /**
     * 设置页面信息
     *
     * @param webTitle 网页标题
     * @param directory 网页保存路径
     */
    public final void setPageInfo (String webTitle , String directory) {
        // The directory field and the displayed path are set together, so SaveClickListener's
        // check and the saved path agree.
        this.directory = directory;
        titleEdit.setText(webTitle); //显示title
        directoryView.setText(this.directory); //显示目录
    }

    // 实现android手机端的返回键（或后退键）
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A repeat count of 0 reacts only to the first key-down of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            this.dismiss();
            // When shown from WebPageGuideActivity, the back key also finishes that activity.
            if (context instanceof WebPageGuideActivity)
                ((Activity)context).finish();
        }
        // The event still goes to the base class after the dismiss.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 替换内容区域的视图
     */
    @Override
    public final void setContentView(View view)
    {
        // Only the children of contentLayout are replaced.
        if (contentLayout == null) throw new IllegalStateException();
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    public final void setTitle(int resId) {
        // Only the custom titleView is updated; the base Dialog's setTitle is not called.
        titleView.setText(resId);
    }
}
