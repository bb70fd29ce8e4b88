/*
 * Loads one task by the taskId extra through TW_GetTaskInfoAsync. showTaskInfo fills the title,
 * description, points, button text, icon and step list. The model is kept in taskInfo, which the
 * start button reads to pass the screen number, title, URL and id to
 * TW_CommonMethodsUtils.openScreen.
 */
package app.task.wallet.instant.payout.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_SimpleTextAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetTaskInfoAsync;
import app.task.wallet.instant.payout.Model.TW_TaskInfoResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Details of the task in the "taskId" extra (PIGEON): title, description, points and the steps to
 * follow; the start button opens the task itself.
 */
public class TW_TaskInfoActivity extends AppCompatActivity {
    /**
     * Null until showTaskInfo stores the reply; the start button reads it from then on.
     */
    public TW_TaskInfoResponseModel taskInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_info);
        TW_CommonMethodsUtils.setupActivity(this);
        findViewById(R.id.ivback).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.lInstallBtn).setOnClickListener(view -> {
            // Taps that come before the details arrive are ignored rather than opening a screen
            // with no data.
            if (taskInfo != null)
                TW_CommonMethodsUtils.openScreen(this, taskInfo.getScreenNo(), taskInfo.getTitle(), taskInfo.getUrl(), null, taskInfo.getId());
        });
        // The listeners are set before the request goes out; the screen fills in once showTaskInfo
        // receives the reply.
        new TW_GetTaskInfoAsync(this, getIntent().getStringExtra("taskId"));
    }

    public void showTaskInfo(TW_TaskInfoResponseModel model) {
        taskInfo = model;
        ((TextView) findViewById(R.id.tvTitle)).setText(model.getTitle());
        ((TextView) findViewById(R.id.tvDescription)).setText(model.getDescription());
        ((TextView) findViewById(R.id.tvPoints)).setText(model.getPoints());
        // A null or empty button name keeps the label text from the layout.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getBtnName()))
            ((TextView) findViewById(R.id.txtInstall)).setText(model.getBtnName());
        // Without an icon URL nothing is loaded and the ImageView keeps what the layout gives it.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getIcon()))
            Glide.with(this).load(model.getIcon()).into((ImageView) findViewById(R.id.ivIcon));
        RecyclerView steps = findViewById(R.id.rvFootSteps);
        steps.setLayoutManager(new LinearLayoutManager(this));
        // A missing step list becomes an empty one, so the adapter always gets a list and shows no
        // rows.
        steps.setAdapter(new TW_SimpleTextAdapter(model.getSteps() != null ? model.getSteps() : new ArrayList<>(), this));
    }
}
