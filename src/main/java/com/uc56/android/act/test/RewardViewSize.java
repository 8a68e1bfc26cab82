/*
 * Plain holder of layout sizes, value range and number sets. RewardView.setRewardViewSize reads it
 * all in one call to size and set up the slider. Its two sets are handed over by reference, so
 * changes made to them afterwards reach the view.
 */
package com.uc56.android.act.test;

import java.util.HashSet;

/**
 * 用于初始化Reward控件高宽结构等数据
 */
public class RewardViewSize {

    /** 指示器Y */
    private int popViewY;
    /** 指示器与进度条之间的距离 */
    private int popViewDistance;
    /** 进度条X */
    private int seekbarBackgroundX;
    /** 进度条高度 */
    private int seekbarBackgroundHeight;
    /** 最大值 */
    private int max;
    /** 最小值 */
    private int min;

    /** 指示器上显示的文字大小 */
    private int popTextSize;

    /** 显示哪个数字的节点，这些数字的集合，展示的数字一般比可用数字少 */
    private HashSet<Integer> displayNums;
    /** 最多可选择金额种类设置，allow里面不一定是按照每三个显示一个，可以按照指定业务要求去设置可用金额 */
    private HashSet<Integer> allowNums = new HashSet<Integer>();

    /** 指示器宽高 */
    private int popViewWidth;
    /**
     * Together with popViewY and popViewDistance, this decides where RewardView places the track.
     */
    private int popViewHeight;

    /** 整个view高宽 */
    private int viewWidth;
    /**
     * With viewWidth, passed to ViewSizeHelper to size the whole view.
     */
    private int viewHeight;

    public int getPopViewY() {
        return popViewY;
    }

    public void setPopViewY(int popViewY) {
        this.popViewY = popViewY;
    }

    public int getPopTextSize() {
        return popTextSize;
    }

    public void setPopTextSize(int popTextSize) {
        this.popTextSize = popTextSize;
    }

    public int getPopViewDistance() {
        return popViewDistance;
    }

    public void setPopViewDistance(int popViewDistance) {
        this.popViewDistance = popViewDistance;
    }

    public int getSeekbarBackgroundX() {
        return seekbarBackgroundX;
    }

    public void setSeekbarBackgroundX(int seekbarBackgroundX) {
        this.seekbarBackgroundX = seekbarBackgroundX;
    }

    public int getSeekbarBackgroundHeight() {
        return seekbarBackgroundHeight;
    }

    public void setSeekbarBackgroundHeight(int seekbarBackgroundHeight) {
        this.seekbarBackgroundHeight = seekbarBackgroundHeight;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // RewardView has one step for each integer from min to max inclusive, so this pair sets
        // the step count and spacing. Both start at 0.
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Starts as null. RewardView then empties its own display set instead of using this one.
     */
    public HashSet<Integer> getDisplayNums() {
        return displayNums;
    }

    public void setDisplayNums(HashSet<Integer> displayNums) {
        this.displayNums = displayNums;
    }

    /**
     * Starts as an empty set, so no amount is allowed until values are added. Passing null makes
     * RewardView empty its own set.
     */
    public HashSet<Integer> getAllowNums() {
        return allowNums;
    }

    public void setAllowNums(HashSet<Integer> allowNums) {
        this.allowNums = allowNums;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getPopViewWidth() {
        return popViewWidth;
    }

    public void setPopViewWidth(int popViewWidth) {
        this.popViewWidth = popViewWidth;
    }

    public int getPopViewHeight() {
        return popViewHeight;
    }

    public void setPopViewHeight(int popViewHeight) {
        this.popViewHeight = popViewHeight;
    }

}
