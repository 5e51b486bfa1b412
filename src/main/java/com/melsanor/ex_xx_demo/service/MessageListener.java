/*
 * Callback contract through which received system messages and credential objects are handed to an
 * implementer.
 */
package com.melsanor.ex_xx_demo.service;

import com.belvitro.assistant.model.HonoraryCreden;
import com.belvitro.assistant.model.PubSysMessage;

/**
 * 消息接收接口
 */
public interface MessageListener {
    public void handleMessage(PubSysMessage msg);

    public void handleCredential(HonoraryCreden credential);
}
