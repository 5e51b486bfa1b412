/*
 * Lets callers obtain an XXService instance and a MainActivity reference from a single provider.
 */
package com.melsanor.ex_xx_demo.service;

import com.belvitro.assistant.activity.MainActivity;

/**
 * 业务接口提供者
 */
public interface ServiceHost {
    public XXService getService();

    public MainActivity getActivity();
}
