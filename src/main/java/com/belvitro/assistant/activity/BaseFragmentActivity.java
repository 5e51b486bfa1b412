package com.belvitro.assistant.activity;

/**
 * 与BaseFragmentShareActivity相同
 */
public abstract class BaseFragmentActivity extends BaseFragmentShareActivity{
}
