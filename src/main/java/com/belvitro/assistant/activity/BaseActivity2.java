package com.belvitro.assistant.activity;

/**
 * 与BaseUtilActivity相同
 */
public abstract class BaseActivity2 extends BaseUtilActivity{
}
