package com.belvitro.assistant.activity;

/**
 * 弹窗式页面的基类：与BaseShareActivity相同
 */
public abstract class BaseActivity extends BaseShareActivity{
}
