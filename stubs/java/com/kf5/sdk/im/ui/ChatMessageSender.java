package com.kf5.sdk.im.ui;

import com.kf5.sdk.im.entity.IMMessage;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the customer-service SDK's chat sender, which the chat screen implements: the
 * message rows send and remove through it.
 */
public interface ChatMessageSender {
    void removeMessage(IMMessage message);

    void onSendTextMessage(String text);

    void onSendAITextMessage(String text);

    void onSendImageMessage(List<File> files);

    void onSendVoiceMessage(String path, String text);
}
