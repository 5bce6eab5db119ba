/*
 * Shows an update prompt built from the UpdateBean extra and runs the download through
 * UpdateService. Pressing update requests storage permission, starts the service and swaps the
 * prompt card for a progress card. The activity registers on the default RxBus in initView and
 * unregisters in onDestroy. While registered it takes DownLoadProgress and DownloadFail events,
 * from any sender, to move the bar and to restore the prompt when the download completes or fails.
 * Type 1 marks an update the user cannot dismiss: close is hidden and back does nothing.
 */
package com.qualeria.zhgh.update;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.base.BaseActivity;
import com.qualeria.zhgh.service.DownloadState;
import com.qualeria.zhgh.service.UpdateService;
import com.qualeria.zhgh.utils.ToastUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import io.reactivex.functions.Consumer;

public class UpdateActivity extends BaseActivity {

    @Bind(R.id.update)
    TextView update;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.top_bg)
    ImageView topBg;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.text_progress)
    TextView progressTxt;
    @Bind(R.id.update_card)
    CardView updateCard;
    @Bind(R.id.download_card)
    CardView downloadCard;

    private UpdateResponse.UpdateBean updateBean;
    private RxPermissions rxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }


    @Override
    public void initView() {
        // Registration comes before the null check, so a screen that finishes at once is still
        // registered and relies on onDestroy to unregister.
        RxBus.getDefault().register(this);
        UpdateResponse.UpdateBean bean = getIntent().getParcelableExtra("updateBean");
        close.setOnClickListener(this);
        update.setOnClickListener(this);
        // Without the extra there is nothing to show, so the activity closes.
        if (bean == null) {
            finish();
            return;
        }
        updateBean = bean;
        // Type 1 hides the close button; together with onBackPressed, this leaves update as the
        // only way out.
        if (updateBean.getType() == 1) {
            close.setVisibility(View.GONE);
        }
        title.setText(updateBean.getTitle());
        // The copy text is parsed as HTML, and the movement method lets long text scroll inside
        // the fixed view.
        content.setText(Html.fromHtml(updateBean.getCopywriting()));
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.update:
                // The service writes under external storage, so it is only started once the
                // permission is granted; a refusal leaves the prompt in place with a toast.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(UpdateActivity.this, UpdateService.class);
                            // The extra key must match the one UpdateService reads.
                            intent.putExtra("downLoadUrl", updateBean.getUrl());
                            startService(intent);
                            // Posting to a view runs the card swap on the UI thread.
                            topBg.post(new Runnable() {
                                @Override
                                public void run() {
                                    topBg.setVisibility(View.GONE);
                                    updateCard.setVisibility(View.GONE);
                                    downloadCard.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            ToastUtil.showShort("权限被拒绝，无法更新");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back only closes the screen for type 0; any other type swallows the press.
        if (updateBean.getType() == 0) {
            super.onBackPressed();
        }
    }

    /**
     * MAIN delivery lets the handler touch views even though progress is posted from download
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadProgress(DownloadState.DownLoadProgress downloadProgress) {

        if (downloadProgress != null) {
            progressBar.setProgress(downloadProgress.getProgress());
            // The label mirrors the bar, e.g. a progress of 42 shows "42%".
            progressTxt.setText(downloadProgress.getProgress() + "%");
            // At 100 the prompt card comes back.
            if (downloadProgress.getProgress() >= 100) {
                topBg.setVisibility(View.VISIBLE);
                updateCard.setVisibility(View.VISIBLE);
                downloadCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any failure event restores the prompt card so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadFail(DownloadState.DownloadFail downloadFail) {
        ToastUtil.showShort("下载错误");
        topBg.setVisibility(View.VISIBLE);
        updateCard.setVisibility(View.VISIBLE);
        downloadCard.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity and its views.
        RxBus.getDefault().unregister(this);
    }
}
