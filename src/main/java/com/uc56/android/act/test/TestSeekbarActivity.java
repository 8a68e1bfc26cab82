/*
 * A test screen that lays out a RewardView with fixed pixel sizes and a set of selectable values,
 * then logs each value the view reports as chosen. All configuration goes into one RewardViewSize
 * object, which is handed to the view before the change listener is attached.
 */
package com.uc56.android.act.test;

import android.os.Bundle;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.views.OnRewardOnChange;

import java.util.HashSet;

public class TestSeekbarActivity extends BaseActivity {

    private RewardView mySeekbar;

    /**
     * onChang returns true for every value; onActionUp does nothing, and onChanged only logs the
     * value.
     */
    private OnRewardOnChange onRewardOnChange = new OnRewardOnChange() {
        @Override
        public boolean onChang(int value) {
            return true;
        }

        @Override
        public void onActionUp(int value) {
        }

        @Override
        public void onChanged(int value) {
            LogCat.d("MYSEEKBAR", "所选值:" + value);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_seekbar);
    }

    @Override
    protected void initView() {
        mySeekbar = (RewardView) findViewById(R.id.view1);
        RewardViewSize rewardViewSize = new RewardViewSize();
        rewardViewSize.setPopViewY(0);
        rewardViewSize.setPopTextSize(80);
        rewardViewSize.setPopViewDistance(80);
        rewardViewSize.setSeekbarBackgroundX(100);
        rewardViewSize.setSeekbarBackgroundHeight(40);
        rewardViewSize.setPopViewWidth(160);
        rewardViewSize.setPopViewHeight(140);
        // The view spans the screen width taken from BaseActivity, with a fixed height of 320.
        rewardViewSize.setViewWidth(screenWidth);
        rewardViewSize.setViewHeight(320);
        // The display set is a subset of the allowed set below: 10, 14, 16 and 18 are allowed but
        // are not in it.
        HashSet<Integer> displayNums = new HashSet<>();
        displayNums.add(6);
        displayNums.add(8);
        displayNums.add(12);
        displayNums.add(20);
        displayNums.add(30);
        rewardViewSize.setDisplayNums(displayNums);
        HashSet<Integer> allowNums = new HashSet<>();
        allowNums.add(6);
        allowNums.add(8);
        allowNums.add(10);
        allowNums.add(12);
        allowNums.add(14);
        allowNums.add(16);
        allowNums.add(18);
        allowNums.add(20);
        allowNums.add(30);
        rewardViewSize.setAllowNums(allowNums);
        // Max and min equal the largest and smallest allowed values, 30 and 6.
        rewardViewSize.setMax(30);
        rewardViewSize.setMin(6);
        mySeekbar.setRewardViewSize(rewardViewSize);
        mySeekbar.setOnRewardOnChange(onRewardOnChange);
    }
}
