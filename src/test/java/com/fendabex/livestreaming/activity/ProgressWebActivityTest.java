package com.fendabex.livestreaming.activity;

import static org.junit.Assert.assertEquals;
import static com.fendabex.livestreaming.AppTestSupport.startApp;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendabex.livestreaming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressWebActivityTest {

    @Test
    public void vipSheetLinkOpensTheInAppPageWithItsTitleAndUrl() throws Exception {
        MainTabNewActivity main = startApp();
        main.findViewById(R.id.rl_vip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ProgressWebActivity page = Robolectric.buildActivity(ProgressWebActivity.class, started).setup().get();
        LinearLayout content = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Privacy Policy", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("https://www.liveapp.example/privacy.html", shadowOf((WebView) content.getChildAt(2)).getLastLoadedUrl());
    }
}
