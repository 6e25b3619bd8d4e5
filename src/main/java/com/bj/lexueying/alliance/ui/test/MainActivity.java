/*
 * Launcher screen for the test players: it inflates activity_play_main, lets ButterKnife attach
 * click handling to four buttons, and starts one of four player activities depending on which
 * button was tapped.
 */
package com.bj.lexueying.alliance.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_main);
        // Must follow setContentView, because the generated binding looks the buttons up in the
        // window's decor view and throws if one is missing.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.btn_h, R.id.btn_v, R.id.btn_live, R.id.btn_origin})
    public void onClick(View view) {
        // Clicks reach here through the binding's debounced listeners; any other view id falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.btn_h:
                openActivity(HPlayerActivity.class);
                break;
            case R.id.btn_v:
                openActivity(PlayerActivity.class);
                break;
            case R.id.btn_live:
                openActivity(PlayerLiveActivity.class);
                break;
            case R.id.btn_origin:
                openActivity(OriginPlayerActivity.class);
                break;
        }
    }

    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
